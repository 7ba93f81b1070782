/*
 * Tracks the next page number for a list that is either refreshed or extended with more items.
 */
package com.melvoza.independence.util;

public class PageHelper {

    private int page = 0;

    @Deprecated
    public int getPage(boolean isRefresh){
        //是否刷新
        if (isRefresh) {
            return page;
        } else {
            return 0;
        }
    }

    /**
     * A refresh always asks for 0; load-more asks for the stored page.
     */
    public int getNum(boolean isRefresh){
        //是否刷新
        if (!isRefresh) {
            return page;
        } else {
            return 0;
        }
    }

    /**
     * 请求成功执行方法
     * @param itemLength list.size()
     * @param isRefresh 下拉刷新/上拉加载
     */
    @Deprecated
    public void loadOk(int itemLength, boolean isRefresh){
        if (isRefresh) {
            page = 1;
        } else {
            page = itemLength + 1;
        }

    }
    public void loaded(boolean isRefresh){
        if (isRefresh) {
            page = 1 ;
        } else {
            // E.g. a refresh sets page to 1, so the next getNum(false) returns 1, and a following
            // loaded(false) makes it 2.
            page = page + 1;
        }

    }

}

/*
 * Callback that receives a grid cell's page, position and title when the cell is tapped.
 */
package com.melvoza.independence.view.viewpager;

public interface GridItemClickListener {
    /**
     * 点击事件回调
     */
        void click(int page, int position, String title);
}

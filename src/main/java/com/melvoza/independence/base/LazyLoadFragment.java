/*
 * Defers loading until the fragment is both visible to the user and marked prepared:
 * setUserVisibleHint tracks visibility and calls onVisible or onInVisible, and onVisible runs
 * loadData only when isPrepared is also true.
 */
package com.melvoza.independence.base;

public abstract class LazyLoadFragment extends BaseFragment {
    /**
     * 标志位，标志已经初始化完成
     */
    public boolean isPrepared = false;

    protected boolean isVisable;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisable = true;
            onVisible();
        } else {
            isVisable = false;
            onInVisible();
        }
    }

    protected void onVisible() {
        if (isVisable && isPrepared) {
            loadData();
        }
    }

    protected abstract void loadData();

    protected void onInVisible() {

    }

}

/*
 * Callback taking a grid cell's page, position and title, declared for long presses.
 */
package com.melvoza.independence.view.viewpager;

public interface GridItemLongClickListener {
    /**
     * 长按事件回调
     */
        void click(int page, int position, String title);
}

// Stand-in for the shizhefei ViewPagerIndicator library (com.shizhefei.view.indicator.slidebar.ScrollBar),
// which no registry serves. The bar the indicator draws under (or over) the selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.view.View;

public interface ScrollBar {

    enum Gravity {
        TOP, TOP_FLOAT, BOTTOM, BOTTOM_FLOAT, CENTENT, CENTENT_BACKGROUND
    }

    /** Height of the bar for a tab of the given height. */
    int getHeight(int tabHeight);

    /** Width of the bar for a tab of the given width. */
    int getWidth(int tabWidth);

    /** The view drawn as the bar, laid out at getWidth x getHeight. */
    View getSlideView();

    Gravity getGravity();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}

// Stand-in for the youth Banner library 1.4 (com.youth.banner.BannerConfig), which no registry serves.
package com.youth.banner;

public class BannerConfig {
    /** Indicator positions for setIndicatorGravity. */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    public static final int TIME = 2000;
    public static final boolean IS_AUTO_PLAY = true;
}

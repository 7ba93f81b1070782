package com.melvoza.independence.view.banner;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

import java.util.List;

/**
 * The home screen's banner. It remembers whether it has been started with images, so a later
 * failed or empty load can leave the banner from an earlier load on screen ({@link #hasData()}).
 */
public class HomeBanner extends Banner {

    private int imageCount;
    private boolean hasData;

    public HomeBanner(Context context) {
        super(context);
    }

    public HomeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Banner setImages(List<?> imageUrls) {
        imageCount = imageUrls == null ? 0 : imageUrls.size();
        return super.setImages(imageUrls);
    }

    @Override
    public Banner start() {
        hasData = imageCount > 0;
        return super.start();
    }

    /** True when the banner was last started with at least one image. */
    public boolean hasData() {
        return hasData;
    }
}

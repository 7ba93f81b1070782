// Stand-in for the youth Banner library 1.4 (com.youth.banner.transformer.DefaultTransformer), which no
// registry serves. Leaves the pages as the pager slides them.
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DefaultTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1f);
        page.setTranslationX(0f);
    }
}

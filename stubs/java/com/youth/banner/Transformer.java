// Stand-in for the youth Banner library 1.4 (com.youth.banner.Transformer), which no registry serves.
package com.youth.banner;

import android.support.v4.view.ViewPager.PageTransformer;

import com.youth.banner.transformer.DefaultTransformer;

public class Transformer {
    /** The pager's own sliding, unchanged. */
    public static Class<? extends PageTransformer> Default = DefaultTransformer.class;
}

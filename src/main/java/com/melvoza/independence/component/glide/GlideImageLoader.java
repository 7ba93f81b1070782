package com.melvoza.independence.component.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melvoza.independence.R;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the banner's pages with Glide. A page's path is the image key (or URL) from the banner
 * list; the image fills the page, cropped.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context)
                .load(GlideUtils.getGlideUrl(path == null ? null : path.toString()))
                .placeholder(R.drawable.loading)
                .error(R.drawable.load_error)
                .into(imageView);
    }
}

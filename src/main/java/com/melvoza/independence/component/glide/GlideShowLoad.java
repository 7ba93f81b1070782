package com.melvoza.independence.component.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melvoza.independence.R;
import com.melvoza.independence.other.FileUploadTool;

/**
 * Image loading for the app's common cases. Every image is asked for by its storage key: the URL
 * comes from {@link #fileUploadTool} at the size wanted (0 keeps the original size), the request
 * carries the session token, and the cache is keyed by the storage key.
 */
public class GlideShowLoad {

    public static FileUploadTool fileUploadTool = new FileUploadTool();

    private static GlideUrlWithToken url(String key, int width, int height) {
        return new GlideUrlWithToken(fileUploadTool.getFileURL(key, width, height), key);
    }

    /** The image at its original size, as the view's scale type shows it. */
    public static void show(String key, ImageView imageView, Context context) {
        Glide.with(context)
                .load(url(key, 0, 0))
                .placeholder(R.drawable.loading)
                .error(R.drawable.load_error)
                .into(imageView);
    }

    /** An avatar or logo of width x height px, with the default round head while loading or missing. */
    public static void showHead(String key, int width, int height, ImageView imageView, Context context) {
        showHead(key, width, height, imageView, R.drawable.circle_default, context);
    }

    /** As showHead, with placeholderRes shown while loading and when the image is missing. */
    public static void showHead(String key, int width, int height, ImageView imageView, int placeholderRes, Context context) {
        Glide.with(context)
                .load(url(key, width, height))
                .centerCrop()
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .into(imageView);
    }

    /** A banner or header picture of width x height px, cropped to fill the view. */
    public static void showBanner(String key, int width, int height, ImageView imageView, Context context) {
        Glide.with(context)
                .load(url(key, width, height))
                .centerCrop()
                .placeholder(R.drawable.loading)
                .error(R.drawable.load_error)
                .into(imageView);
    }

    /** A round logo with a ring of borderWidth px in borderColor around it. */
    public static void showBgHead(String key, int borderWidth, int borderColor, ImageView imageView, Context context) {
        Glide.with(context)
                .load(url(key, 80, 80))
                .transform(new GlideCircleTransform(context, borderWidth, borderColor))
                .placeholder(R.drawable.circle_default)
                .error(R.drawable.circle_default)
                .into(imageView);
    }

    /** A picture of width x height px, cropped, with corners rounded by radius dp. */
    public static void showRadius(String key, int width, int height, int radius, ImageView imageView, Context context) {
        int radiusPx = (int) (radius * context.getResources().getDisplayMetrics().density);
        Glide.with(context)
                .load(url(key, width, height))
                .transform(new CenterCrop(context), new RoundTransform(context, radiusPx))
                .placeholder(R.drawable.loading)
                .error(R.drawable.load_error)
                .into(imageView);
    }

    /** Rounds the corners of the (already cropped) bitmap. */
    private static class RoundTransform extends BitmapTransformation {
        private final int radius;

        RoundTransform(Context context, int radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int w = toTransform.getWidth();
            int h = toTransform.getHeight();
            Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            return getClass().getName() + radius;
        }
    }
}

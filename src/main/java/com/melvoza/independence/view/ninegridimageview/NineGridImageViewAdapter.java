/*
 * Base adapter for a grid of images: subclasses must draw each item into an ImageView, may
 * override the click hook, which does nothing here, and may override how cells are made.
 */
package com.melvoza.independence.view.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public abstract class NineGridImageViewAdapter<T> {


    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);


    protected void onItemImageClick(Context context, ImageView imageView, int index, List<T> list){

    };

    /**
     * Default cells are GridImageView instances cropped to fill their bounds.
     */
    protected ImageView generateImageView(Context context){
        ImageView imageView = new GridImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

}

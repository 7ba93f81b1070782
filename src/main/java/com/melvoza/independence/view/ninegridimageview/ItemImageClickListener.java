/*
 * Contract for reacting to a tap on one image, given its index and list.
 */
package com.melvoza.independence.view.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public interface ItemImageClickListener<T> {

    void onItemImageClick(Context context, ImageView imageView, int index, List<T> list);
}

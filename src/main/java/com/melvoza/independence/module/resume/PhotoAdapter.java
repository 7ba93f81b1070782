/*
 * Feeds a photo grid with one image per PhotoBean, plus an optional add tile after them, and
 * reports taps through PhotoCall. getCount decides whether the add tile exists. getView draws a
 * photo, or the add tile at the first position past the list. Photo images load through
 * FileUploadTool URLs wrapped in GlideUrlWithToken, at 80 dp square.
 */
package com.melvoza.independence.module.resume;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.teldezo.dlrbase.bean.PhotoBean;
import com.melvoza.independence.R;
import com.melvoza.independence.component.glide.GlideUrlWithToken;
import com.melvoza.independence.other.FileUploadTool;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * Grid of resume photos. When is is false and there are not exactly four photos, one extra slot
 * is counted for the add tile.
 */
public class PhotoAdapter extends BaseAdapter {
    private ArrayList<PhotoBean> data;
    private Context mcontext;
    private PhotoCall photoCall;
    /**
     * Set in the constructor; when true, no add tile is counted, whatever the list size.
     */
    private boolean is;
    /**
     * Builds the image URL from a key and a pixel size for each load.
     */
    private FileUploadTool fileUploadTool = new FileUploadTool();
    public PhotoAdapter(Context mcontext,ArrayList<PhotoBean> data,PhotoCall photoCall,boolean is) {
        this.data = data;
        this.mcontext = mcontext;
        this.photoCall =photoCall;
        this.is = is;
    }


    /**
     * Converts dp to pixels with the display density and truncates the result; 80 dp at density
     * 2.75 gives 220.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, context.getResources().getDisplayMetrics());
    }

    @Override
    public int getCount() {
        // With is true, or with exactly four photos, only the photos are counted. Otherwise there
        // is one more slot than photos.
        if (is || data.size() == 4) {
            return data.size();
        }
        return data.size()+1;
    }

    /**
     * Returns the position itself, boxed, not the PhotoBean.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VHoder hoder = null;
        // A recycled row already carries its holder in the tag, so it is reused instead of
        // inflating again.
        if (convertView == null) {
            hoder = new VHoder();
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.resume_photo,null);
            hoder.ivPhoto = (ImageView) convertView.findViewById(R.id.resume_photo);
            convertView.setTag(hoder);
        }else{
            hoder = (VHoder) convertView.getTag();
        }
        if(position<data.size()){
            // A photo with no md5url loads from the fixed key "bb" and gets no tap handler. Its
            // listener is cleared because a recycled view may still carry one from an earlier row.
            if (data.get(position).getMd5url() == null || data.get(position).getMd5url().equals("")) {
                hoder.ivPhoto.setOnClickListener(null);
            
                Glide.with(mcontext).load(new GlideUrlWithToken(fileUploadTool.getFileURL("bb",
                        dp2px(mcontext, 80), dp2px(mcontext, 80)), "bb")).placeholder
                        (R.drawable.em_empty_photo).error(R.drawable.em_empty_photo).
                        into(hoder.ivPhoto);
                
            } else {

                Glide.with(mcontext).load(new GlideUrlWithToken(fileUploadTool.getFileURL
                        (data.get(position)
                                .getMd5url(), dp2px(mcontext, 80), dp2px(mcontext, 80)), data
                        .get(position).getMd5url())).placeholder(R.drawable.em_empty_photo)
                        .error(R
                                .drawable.em_empty_photo).into(hoder.ivPhoto);
                // A tap reports the position and the bean's url, which is a different field from
                // the md5url used to load the thumbnail.
                hoder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        photoCall.onclick(position,data.get(position).getUrl());
                    }
                });
            }
        }
        // The add tile sits at position data.size(). For example, two photos with is false give a
        // count of three: photos at 0 and 1 and the tile at 2. With four photos, or with is true,
        // the count stops at data.size(), so this branch does not run.
        if(position == data.size()&& data.size()!=4){
            // The tile's image is the icon_img_up drawable, set as both placeholder and error.
            Glide.with(mcontext).load("addd").override(dp2px(mcontext, 80), dp2px(mcontext, 80))
                    .centerCrop().placeholder(R.drawable.icon_img_up)
                    .error(R.drawable.icon_img_up).into(hoder.ivPhoto);
            // Tapping the tile asks the caller to add a photo at that position.
            hoder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    photoCall.addphoto(position);
                }
            });
        }

        return convertView;
    }
    public static class VHoder {
        ImageView ivPhoto;
    }

    /**
     * Callbacks for a tap on an existing photo and a tap on the add tile.
     */
    public interface PhotoCall{
        void onclick(int position,String url);
        void addphoto(int position);
    }
}

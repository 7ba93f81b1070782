/*
 * Feeds a feedback photo grid with one cell per attached PhotoBean, plus a trailing add cell,
 * capped at nine cells. Taps are not handled here. They are forwarded with the cell index to the
 * UserFeedBack methods add, delete and see. The photo list is read on every getCount and getView,
 * so the grid reflects the list as it stands at each refresh.
 */
package com.melvoza.independence.module.evaluate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.teldezo.dlrbase.bean.PhotoBean;
import com.melvoza.independence.R;
import com.melvoza.independence.component.glide.GlideUrlWithToken;
import com.melvoza.independence.module.feedback.UserFeedBack;
import com.melvoza.independence.other.FileUploadTool;
import com.melvoza.independence.util.EstablishTextview;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class UserFeedBackAdapter extends BaseAdapter {

    private Context mcontext;

    /**
     * Only the reference is stored, so later changes the caller makes to this list appear on the
     * next refresh.
     */
    private List<PhotoBean> data;
    private UserFeedBack userFeedBack;
    /**
     * Builds the sized file URLs for photo thumbnails.
     */
    private FileUploadTool fileUploadTool = new FileUploadTool();

    public UserFeedBackAdapter(Context context, List<PhotoBean> data, UserFeedBack userFeedBack) {
        this.mcontext = context;
        this.data = data;
        this.userFeedBack = userFeedBack;
    }

    @Override
    public int getCount() {
        // Fewer than nine photos gives one extra cell for adding, so 3 photos give 4 cells with
        // index 3 as the add cell. With nine or more photos, exactly nine cells appear and there
        // is no add cell.
        if (data.size() >= 9) {
            return 9;
        }
        return data.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the PhotoBean.
        return position;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mcontext).inflate(R.layout.adapteruserfeedback, null);
            holder.iv_view = (ImageView) view.findViewById(R.id.iv_image);
            holder.iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();

        }
        // Indexes below data.size() are photo cells, and the single index equal to data.size() is
        // the add cell.
        if (i < data.size()) {
            holder.iv_delete.setVisibility(View.VISIBLE);
            // Listeners are set on every bind, because a recycled view would otherwise keep the
            // callback and index of another cell.
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    userFeedBack.delete(i);
                }
            });
            int width= EstablishTextview.dp2px(mcontext, 110);
            int height=EstablishTextview.dp2px(mcontext, 80);
            // A photo with a null or empty md5url shows the default image and no image click
            // listener. Others load as 110 by 80 dp thumbnails.
            if(data.get(i).getMd5url() !=null && !data.get(i).getMd5url().equals("")){

                GlideUrlWithToken url = new GlideUrlWithToken(fileUploadTool.getFileURL(data.get(i).getMd5url(),width,height),data.get(i).getMd5url());

                Glide.with(mcontext).load(url).placeholder(R.drawable.user_moren).error(R.drawable.user_moren).into(holder.iv_view);
                holder.iv_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        userFeedBack.see(i);
                    }
                });
            } else {
                // Glide.clear cancels any request still bound to the recycled view, so a late load
                // cannot replace the default image set next.
                Glide.clear(holder.iv_view);
                holder.iv_view.setImageResource(R.drawable.user_moren);
                holder.iv_view.setOnClickListener(null);
            }
        } else {

            // The add cell loads user_add as a bitmap, hides the delete icon, and passes its own
            // index, equal to data.size(), to add.
            Glide.with(mcontext).load(R.drawable.user_add).asBitmap().error(R.drawable.user_moren).into(holder.iv_view);
            holder.iv_delete.setVisibility(View.GONE);
            holder.iv_view.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    userFeedBack.add(i);
                }
            });
        }
        return view;
    }

   /**
    * Holds the two image views of one grid cell and is stored as that cell view's tag.
    */
   public static class ViewHolder {
        //item中控件
        ImageView iv_delete;
        ImageView iv_view;
    }
}

/*
 * Shows one page of a shared profile list as a grid. Each adapter gets the full list plus a page
 * index and page size, and maps its local positions to absolute list indices by adding curIndex *
 * pageSize. Each cell shows the item's title and an icon that Glide loads from a file URL wrapped
 * with a token. A tap reports the page, the absolute index and the title to the listener.
 */
package com.melvoza.independence.view.viewpager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvoza.independence.R;
import com.melvoza.independence.component.glide.GlideUrlWithToken;
import com.melvoza.independence.module.home.ProfileBean;
import com.melvoza.independence.other.FileUploadTool;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    private List<ProfileBean> mData;
    private int curIndex;
    private int pageSize;
    private Context mContext;
    private GridItemClickListener mGridItemClickListener;

    public GridViewAdapter(Context context, List<ProfileBean> list, int curIndex, int
            pageSize,GridItemClickListener listener) {
        //初始化
        this.mData = list;
        this.curIndex = curIndex;
        this.pageSize = pageSize;
        mContext = context;
        mGridItemClickListener = listener;

    }

    @Override
    public int getCount() {
        // Full pages report pageSize and the last page reports the remainder: with 10 items and
        // pageSize 8, page 0 gives 8 and page 1 gives 10 - 8 = 2.
        return mData.size() > (curIndex + 1) * pageSize ? pageSize : (mData.size() - curIndex *
                pageSize);
    }

    @Override
    public ProfileBean getItem(int position) {
        // Position is local to the page, so it is shifted by the page offset; getItemId returns
        // that same absolute index.
        return mData.get(position + curIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        return position + curIndex * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //获得view
        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gridview,
                    parent, false);

            mViewHolder = new ViewHolder();
            mViewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            mViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);


            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // pos is the absolute list index, and the click lambda below captures it, so the callback
        // receives the list index rather than the cell's position on the page.
        int pos = position + curIndex * pageSize;

        mViewHolder.tvTitle.setText(mData.get(pos).title);
        Glide.with(mContext).load(new GlideUrlWithToken(new FileUploadTool().getFileURL(mData.get(pos)
                .icon, 0, 0))).into(mViewHolder.ivIcon);
        // The listener is set again on every bind, so a recycled cell reports the item it now
        // shows, not the one it showed before.
        convertView.setOnClickListener(v-> mGridItemClickListener.click(curIndex, pos, mData
                .get(pos).title));
        return convertView;
    }

    private class ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
    }

}

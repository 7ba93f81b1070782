/*
 * Shows one avatar per URL in a RecyclerView, in list order. Each holder is a bare 30dp square
 * ImageView built in code that starts with the default circle drawable. Binding hands the URL to
 * GlideShowLoad.showHead along with that same drawable.
 */
package com.melvoza.independence.clean.fair;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvoza.independence.R;
import com.melvoza.independence.component.glide.GlideShowLoad;

import java.util.List;

/**
 * The avatars of those who signed up for a fair, laid over each other by OverlapManager.
 */
public class OverlapImgAdapter extends RecyclerView.Adapter<OverlapImgAdapter.ViewHolder> {
    private final Context context;
    private final List<String> avatars;

    public OverlapImgAdapter(Context context, List<String> avatars) {
        this.context = context;
        this.avatars = avatars;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Converts 30dp to pixels for the screen density; at density 3 that is 90px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setImageResource(R.drawable.circle_default);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GlideShowLoad.showHead(avatars.get(position), 60, 60, (ImageView) holder.itemView, R.drawable.circle_default, context);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return avatars == null ? 0 : avatars.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(ImageView itemView) {
            super(itemView);
        }
    }
}

/*
 * Lays out every adapter item in one row along the top edge, each starting 52% of the previous
 * item's decorated width to the right, so neighbours overlap by about half. Auto-measure lets the
 * RecyclerView size itself to the items.
 */
package com.melvoza.independence.view.LayoutManager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class OverlapManager extends RecyclerView.LayoutManager {

    public OverlapManager() {
        setAutoMeasureEnabled(true);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left=0;
        for(int i=0;i<getItemCount();i++){
            View view=recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view,0,0);
            int width=getDecoratedMeasuredWidth(view);
            int height=getDecoratedMeasuredHeight(view);
            layoutDecorated(view,left,0,width+left,height);
            // The compound assignment truncates to int: widths of 100 give lefts 0, 52 and 104.
            left+=width*0.52;
        }

    }
}

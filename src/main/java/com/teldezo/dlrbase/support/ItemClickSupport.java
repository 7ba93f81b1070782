/*
 * Reports taps on RecyclerView items as adapter positions. addTo returns the live instance kept
 * for a RecyclerView in a weak map, or creates one. The constructor puts one shared click listener
 * on each child already attached and registers an attach listener that does the same for every
 * child attached later. A tap finds the child's view holder and passes its adapter position to the
 * listener set with setOnItemClickListener, if one is set.
 */
package com.teldezo.dlrbase.support;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Item clicks for a RecyclerView: ItemClickSupport.addTo(recyclerView).setOnItemClickListener(
 * (recyclerView, position, v) -> …). Each attached item view gets a click listener that reports
 * its adapter position; one instance per RecyclerView.
 */
public class ItemClickSupport {
    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener == null) {
                return;
            }
            // The adapter position is reported, not the layout position; it is NO_POSITION while
            // the item is being removed or the adapter has pending changes, and such taps are
            // dropped instead of being reported with an old index.
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
            int position = holder == null ? RecyclerView.NO_POSITION : holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClicked(recyclerView, position, v);
            }
        }
    };

    private final RecyclerView.OnChildAttachStateChangeListener attachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // This replaces any click listener already on the item's root view, so item
                    // clicks set there elsewhere no longer fire.
                    view.setOnClickListener(onClickListener);
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                }
            };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        INSTANCES.put(recyclerView, new WeakReference<>(this));
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
        // Children laid out before this instance existed never trigger the attach callback, so
        // they get the listener here.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            recyclerView.getChildAt(i).setOnClickListener(onClickListener);
        }
    }

    /**
     * The instance of each RecyclerView; the view's listeners keep it alive, the map holds
     * both only weakly.
     */
    private static final Map<RecyclerView, WeakReference<ItemClickSupport>> INSTANCES = new WeakHashMap<>();

    public static ItemClickSupport addTo(RecyclerView view) {
        WeakReference<ItemClickSupport> ref = INSTANCES.get(view);
        // A cleared reference means the instance was collected, so a new one is built and takes
        // its place in the map.
        ItemClickSupport support = ref == null ? null : ref.get();
        return support != null ? support : new ItemClickSupport(view);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}

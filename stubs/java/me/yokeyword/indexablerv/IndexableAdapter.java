// Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv.IndexableAdapter), which no registry serves.
// Supplies the title rows (one per index letter) and the content rows of an IndexableLayout. setDatas hands
// the items to the layout, which works out their pinyin, sorts and groups them and then calls back.
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class IndexableAdapter<T extends IndexableEntity> {

    private List<T> datas = new ArrayList<>();
    private IndexCallback<T> callback;
    private boolean callbackPending;
    private OnItemTitleClickListener onItemTitleClickListener;
    private OnItemContentClickListener<T> onItemContentClickListener;
    IndexableLayout layout;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> datas) {
        setDatas(datas, null);
    }

    /** Sets the items; the callback hears when they are sorted and shown (a null list counts as empty). */
    public void setDatas(List<T> datas, IndexCallback<T> callback) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
        this.callback = callback;
        this.callbackPending = true;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return datas;
    }

    public void notifyDataSetChanged() {
        if (layout != null) {
            layout.rebuild();
        }
    }

    /** The callback of the last setDatas, once: later rebuilds (headers, compare mode) do not call it again. */
    IndexCallback<T> takeIndexCallback() {
        if (!callbackPending) {
            return null;
        }
        callbackPending = false;
        return callback;
    }

    public void setOnItemTitleClickListener(OnItemTitleClickListener listener) {
        this.onItemTitleClickListener = listener;
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        this.onItemContentClickListener = listener;
    }

    OnItemTitleClickListener getOnItemTitleClickListener() {
        return onItemTitleClickListener;
    }

    OnItemContentClickListener<T> getOnItemContentClickListener() {
        return onItemContentClickListener;
    }

    public interface IndexCallback<T> {
        void onFinished(List<T> datas);
    }

    public interface OnItemTitleClickListener {
        void onItemClick(View v, int currentPosition, String indexTitle);
    }

    public interface OnItemContentClickListener<T> {
        /**
         * @param originalPosition position of the item in the list given to setDatas
         * @param currentPosition  position of its row in the list as shown
         */
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }
}

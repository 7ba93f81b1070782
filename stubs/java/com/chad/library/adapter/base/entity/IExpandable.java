// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (com.github.CymChad), entity.IExpandable.
package com.chad.library.adapter.base.entity;

import java.util.List;

/** An item with sub items that BaseQuickAdapter.expandAll() inserts after it. */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();
}

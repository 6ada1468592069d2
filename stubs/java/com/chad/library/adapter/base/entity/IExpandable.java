// Replacement for BaseRecyclerViewAdapterHelper 2.x: only the members this app calls.
package com.chad.library.adapter.base.entity;

import java.util.List;

/** An item whose sub items BaseQuickAdapter.expand/collapse insert into or remove from the list. */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}

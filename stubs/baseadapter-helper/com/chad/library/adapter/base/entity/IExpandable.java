// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served for this build): only the members this project calls.
package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * A row that BaseQuickAdapter.expand/collapse can open: its sub items are inserted right after it.
 * The level orders parents: getParentPosition looks back for the nearest expandable row of a lower
 * level.
 */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}

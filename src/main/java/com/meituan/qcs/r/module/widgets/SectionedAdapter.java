package com.meituan.qcs.r.module.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

/**
 * A list adapter over groups of items (e.g. orders by day), with a sticky header per group.
 * Item positions run over all groups in order; the subclass says how many groups and items there
 * are and binds them.
 */
public abstract class SectionedAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements StickyRecyclerHeadersAdapter<VH> {

    public abstract int getGroupCount();

    /**
     * Items in a group. A subclass answers either this or {@link #getChildCount(int)}, the name
     * other adapters use for it.
     */
    public int getItemCountInGroup(int groupPosition) {
        return getChildCount(groupPosition);
    }

    public int getChildCount(int groupIndex) {
        return 0;
    }

    public Object getGroup(int groupPosition) {
        return null;
    }

    public Object getItem(int groupPosition, int positionInGroup) {
        return null;
    }

    /** Rows of the list as last counted; a subclass may add rows of its own (e.g. a footer). */
    protected int totalCount;

    /** Counts the item rows and records them in {@link #totalCount}. */
    public int countItems() {
        int total = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            total += getItemCountInGroup(i);
        }
        totalCount = total;
        return total;
    }

    /** Rows of the list for adapters that count through {@link #getTotalCount()} (footer included). */
    protected int itemCount;

    /** Counts the item rows; the rows of the list (with a subclass's own rows) go to {@link #itemCount}. */
    public int getTotalCount() {
        int total = countItems();
        itemCount = totalCount;
        return total;
    }

    @Override
    public int getItemCount() {
        getTotalCount();
        return itemCount;
    }

    /** The group of an item row; -1 past the last group. */
    public int getGroupPosition(int itemPosition) {
        int start = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            int count = getItemCountInGroup(i);
            if (itemPosition < start + count) {
                return i;
            }
            start += count;
        }
        return -1;
    }

    public int getGroupIndex(int itemPosition) {
        return getGroupPosition(itemPosition);
    }

    /** The row's index inside its group; -1 past the last group. */
    public int getPositionInGroup(int itemPosition) {
        int start = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            int count = getItemCountInGroup(i);
            if (itemPosition < start + count) {
                return itemPosition - start;
            }
            start += count;
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    public int getChildIndex(int itemPosition) {
        return getPositionInGroup(itemPosition);
    }

    public int getIndexInGroup(int itemPosition) {
        return getPositionInGroup(itemPosition);
    }

    /** Whether another item of the same group follows this row. */
    public boolean hasNextChild(int itemPosition) {
        return getChildIndex(itemPosition) < getItemCountInGroup(getGroupIndex(itemPosition)) - 1;
    }

    /** Dividers go between the items of a group, not after its last one. */
    public boolean shouldDrawDivider(int position) {
        return hasNextChild(position);
    }

    /** The sticky header id of a row: its group. */
    public long getGroupId(int position) {
        return getGroupPosition(position);
    }

    @Override
    public long getHeaderId(int position) {
        return getGroupId(position);
    }

    /** The group header view; adapters name it either way. */
    public VH onCreateGroupViewHolder(ViewGroup parent) {
        return null;
    }

    /** Binds the group header of the row at this position. */
    public void onBindGroupViewHolder(VH holder, int position) {
    }

    @Override
    public VH onCreateHeaderViewHolder(ViewGroup parent) {
        return onCreateGroupViewHolder(parent);
    }

    @Override
    public void onBindHeaderViewHolder(VH holder, int position) {
        onBindGroupViewHolder(holder, position);
    }
}

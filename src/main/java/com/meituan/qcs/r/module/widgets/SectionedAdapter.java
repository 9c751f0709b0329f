package com.meituan.qcs.r.module.widgets;

import android.support.v7.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

/**
 * A list adapter over groups of items (e.g. orders by day), with a sticky header per group.
 * Item positions run over all groups in order; the subclass says how many groups and items there
 * are and binds them.
 */
public abstract class SectionedAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements StickyRecyclerHeadersAdapter<VH> {

    public abstract int getGroupCount();

    public abstract int getItemCountInGroup(int groupPosition);

    public abstract Object getGroup(int groupPosition);

    public abstract Object getItem(int groupPosition, int positionInGroup);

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

    @Override
    public int getItemCount() {
        countItems();
        return totalCount;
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

    @Override
    public long getHeaderId(int position) {
        return getGroupPosition(position);
    }
}

package com.meituan.qcs.r.module.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Row clicks of a RecyclerView reported as onItemClicked(list, position, row). */
public final class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View view);
    }

    private final RecyclerView recyclerView;

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        return new ItemClickSupport(recyclerView);
    }

    public ItemClickSupport setOnItemClickListener(final OnItemClickListener listener) {
        IndexScrollBinder.attach(recyclerView).setOnItemClickListener(listener == null ? null
                : new IndexScrollBinder.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView list, int position, View view) {
                        listener.onItemClicked(list, position, view);
                    }
                });
        return this;
    }
}

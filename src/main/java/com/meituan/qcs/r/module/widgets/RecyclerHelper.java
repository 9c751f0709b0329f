package com.meituan.qcs.r.module.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Row clicks of a list reported to a callback: onItemClick(list, position, row). */
public final class RecyclerHelper {

    public interface Callback {
        void onItemClick(RecyclerView parent, int position, View itemView);
    }

    private final RecyclerView recyclerView;

    private RecyclerHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public static RecyclerHelper of(RecyclerView recyclerView) {
        return new RecyclerHelper(recyclerView);
    }

    public RecyclerHelper setCallback(final Callback callback) {
        IndexScrollBinder.attach(recyclerView).setOnItemClickListener(callback == null ? null
                : new IndexScrollBinder.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView list, int position, View view) {
                        callback.onItemClick(list, position, view);
                    }
                });
        return this;
    }
}

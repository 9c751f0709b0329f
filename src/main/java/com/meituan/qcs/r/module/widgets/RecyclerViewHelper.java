package com.meituan.qcs.r.module.widgets;

import android.support.v7.widget.RecyclerView;

/** Short form for the row clicks of a list: with(list).setListener(listener). */
public final class RecyclerViewHelper {

    private final RecyclerView recyclerView;

    private RecyclerViewHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public static RecyclerViewHelper with(RecyclerView recyclerView) {
        return new RecyclerViewHelper(recyclerView);
    }

    public RecyclerViewHelper setListener(IndexScrollBinder.OnItemClickListener listener) {
        IndexScrollBinder.attach(recyclerView).setOnItemClickListener(listener);
        return this;
    }
}

package com.meituan.qcs.r.module.widgets;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.qcs.r.android.R;

/**
 * Row clicks of a RecyclerView: each row view that is attached gets a click listener that
 * reports the list, the row's adapter position and the row view. One binder per list.
 */
public class IndexScrollBinder {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, int position, View view);
    }

    private final RecyclerView recyclerView;
    private OnItemClickListener listener;

    private final View.OnClickListener rowClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            int position = recyclerView.getChildAdapterPosition(v);
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(recyclerView, position, v);
            }
        }
    };

    private IndexScrollBinder(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(rowClick);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                view.setOnClickListener(null);
            }
        });
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            recyclerView.getChildAt(i).setOnClickListener(rowClick);
        }
    }

    /** The binder of this list, made on first use and kept as the list's tag. */
    public static IndexScrollBinder attach(RecyclerView recyclerView) {
        Object tag = recyclerView.getTag(R.id.module_widgets_index_scroll_binder);
        if (tag instanceof IndexScrollBinder) {
            return (IndexScrollBinder) tag;
        }
        IndexScrollBinder binder = new IndexScrollBinder(recyclerView);
        recyclerView.setTag(R.id.module_widgets_index_scroll_binder, binder);
        return binder;
    }

    public static IndexScrollBinder bind(RecyclerView recyclerView) {
        return attach(recyclerView);
    }

    public IndexScrollBinder setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }
}

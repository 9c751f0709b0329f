/*
 * Adds a fixed gap of spacing pixels below every RecyclerView item, including the last one.
 */
package com.meituan.qcs.r.android.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    /**
     * With this constructor spacing stays 0, so items get no gap.
     */
    public VerticalSpaceItemDecoration() {
    }

    public VerticalSpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = spacing;
    }
}

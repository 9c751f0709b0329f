/*
 * Adds a fixed gap below each RecyclerView item, the last one included, by setting only the bottom
 * offset and leaving the other sides untouched.
 */
package com.meituan.qcsr.android.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public VerticalSpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state){
        outRect.bottom = spacing;
    }
}

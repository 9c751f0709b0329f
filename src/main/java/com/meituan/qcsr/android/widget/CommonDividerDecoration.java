package com.meituan.qcsr.android.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider under the items the provider asks for, from leftMargin to the right edge; the
 * divider's height is the drawable's intrinsic height, or 1 px when it has none.
 */
public class CommonDividerDecoration extends RecyclerView.ItemDecoration {

    /** Tells which adapter positions get a divider below them. */
    public interface DividerProvider {
        boolean hasDividerAt(int position);
    }

    private final DividerProvider provider;
    private final Drawable divider;
    private final int leftMargin;

    public CommonDividerDecoration(DividerProvider provider, Drawable divider, int leftMargin) {
        this.provider = provider;
        this.divider = divider;
        this.leftMargin = leftMargin;
    }

    private int dividerHeight() {
        int height = divider == null ? 0 : divider.getIntrinsicHeight();
        return height > 0 ? height : 1;
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        return position != RecyclerView.NO_POSITION && provider != null && provider.hasDividerAt(position);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent) ? dividerHeight() : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft() + leftMargin;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            int top = child.getBottom();
            divider.setBounds(left, top, right, top + dividerHeight());
            divider.draw(c);
        }
    }
}

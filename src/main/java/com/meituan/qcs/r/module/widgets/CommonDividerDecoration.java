package com.meituan.qcs.r.module.widgets;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider of dividerHeight pixels below each row of a vertical list for which the
 * callback says yes (every row when there is no callback). With a left inset, the divider starts
 * that many pixels in and the inset part is painted with the background drawable, if one is set.
 */
public class CommonDividerDecoration extends RecyclerView.ItemDecoration {

    /** Whether the row at this adapter position gets a divider. */
    public interface DividerCallback {
        boolean shouldDrawDivider(int position);
    }

    /** Same question, asked by adapters that name it shouldShowDivider. */
    public interface DividerCondition {
        boolean shouldShowDivider(int position);
    }

    /** A sectioned adapter answering per row whether a divider follows it. */
    public interface SectionDataSource extends DividerCondition {
    }

    private DividerCallback callback;
    private Drawable divider;
    private Drawable insetBackground;
    private int dividerHeight = 1;
    private int leftInset;

    public CommonDividerDecoration() {
    }

    public CommonDividerDecoration(Object source, Drawable divider, int dividerHeight, Drawable insetBackground) {
        setAdapter(source);
        this.divider = divider;
        this.dividerHeight = dividerHeight;
        this.insetBackground = insetBackground;
    }

    public CommonDividerDecoration(Object source, Drawable divider, int dividerHeight) {
        this(source, divider, dividerHeight, null);
    }

    /** Takes the rule from an adapter that implements one of the callback interfaces. */
    public void setAdapter(Object source) {
        if (source instanceof DividerCallback) {
            this.callback = (DividerCallback) source;
        } else if (source instanceof DividerCondition) {
            final DividerCondition condition = (DividerCondition) source;
            this.callback = new DividerCallback() {
                @Override
                public boolean shouldDrawDivider(int position) {
                    return condition.shouldShowDivider(position);
                }
            };
        } else {
            this.callback = null;
        }
    }

    public void setDividerCallback(Object source) {
        setAdapter(source);
    }

    public void setDividerFilter(DividerCallback filter) {
        this.callback = filter;
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    public void setDividerDrawable(Drawable divider) {
        this.divider = divider;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void setLeftInset(int leftInset) {
        this.leftInset = leftInset;
    }

    /** The same left inset as setLeftInset, under the name the about page uses. */
    public void setDividerInset(int inset) {
        this.leftInset = inset;
    }

    /** The same left inset as setLeftInset, under the name the quick-reply list uses. */
    public void setInset(int inset) {
        setLeftInset(inset);
    }

    public void setMarginLeft(int marginLeft) {
        setLeftInset(marginLeft);
    }

    /** Whether the row at this position gets a divider. */
    public boolean hasDivider(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        return callback == null || callback.shouldDrawDivider(position);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(parent.getChildAdapterPosition(view))) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent.getChildAdapterPosition(child))) {
                continue;
            }
            int top = child.getBottom();
            int bottom = top + dividerHeight;
            if (leftInset > 0 && insetBackground != null) {
                insetBackground.setBounds(left, top, left + leftInset, bottom);
                insetBackground.draw(c);
            }
            divider.setBounds(left + leftInset, top, right, bottom);
            divider.draw(c);
        }
    }
}

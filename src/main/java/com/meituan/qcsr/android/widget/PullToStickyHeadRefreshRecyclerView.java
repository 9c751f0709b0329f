/*
 * Extends PullRefreshRecyclerView so the view held in b can carry one
 * StickyRecyclerHeadersDecoration, and makes f() count a first item pushed down by the sticky
 * header as being at the top.
 */
package com.meituan.qcsr.android.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

/**
 * 提供顶部吸附功能，若要实现该效果，需要调用setStickyRecyclerHeadersDecoration方法
 */
public class PullToStickyHeadRefreshRecyclerView extends PullRefreshRecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private StickyRecyclerHeadersDecoration stickyHeaderDecoration;

    public PullToStickyHeadRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToStickyHeadRefreshRecyclerView(Context context, com.handmark.pulltorefresh.library.c_2.b_2 mode) {
        super(context, mode);
    }

    public PullToStickyHeadRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView b(Context context, AttributeSet attrs) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, 7469)) {
            return (RecyclerView) PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, 7469);
        }
        return super.b(context, attrs);
    }

    /**
     * A null argument is ignored and keeps any current decoration; a new decoration replaces the
     * old one, so at most one sticky decoration is attached through this method.
     */
    public void setStickyRecyclerHeadersDecoration(StickyRecyclerHeadersDecoration decor) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{decor}, this, changeQuickRedirect, false, 7470)) {
            if (decor != null) {
                if (this.stickyHeaderDecoration != null) {
                    this.b.removeItemDecoration(this.stickyHeaderDecoration);
                }
                this.stickyHeaderDecoration = decor;
                this.b.addItemDecoration(this.stickyHeaderDecoration);
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{decor}, this, changeQuickRedirect, false, 7470);
    }

    /**
     * Delegates to b(context, attrs), so whatever that method creates is the result.
     */
    @Override
    protected View a(Context context, AttributeSet attrs) {
        return b(context, attrs);
    }

    /**
     * Returns true when b has no children. Otherwise it is true only if b's first child is adapter
     * position 0 and that child's top equals the height of the sticky header for position 0, or 0
     * when there is no decoration. With a 40 px header, a top of 40 gives true and a top of 30
     * gives false.
     */
    @Override
    protected boolean f() {
        boolean z = true;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7471)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7471)).booleanValue();
        }
        if (this.b.getChildCount() <= 0) {
            return true;
        }
        if (this.b.getChildAdapterPosition(this.b.getChildAt(0)) != 0) {
            return false;
        }
        int decoratorLength = 0;
        if (this.stickyHeaderDecoration != null) {
            decoratorLength = this.stickyHeaderDecoration.getHeaderView(this.b, 0).getHeight();
        }
        // Subtracting the header height lets a first child sitting exactly one header below the
        // list top count as being at the top.
        if (this.b.getChildAt(0).getTop() - decoratorLength != 0) {
            z = false;
        }
        return z;
    }
}

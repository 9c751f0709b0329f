package com.meituan.qcsr.android.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.c_2;

/**
 * A pull-to-refresh list whose refreshable view is a vertical RecyclerView, kept in b. The list
 * is ready for a pull from the start when its first item is at the top, and for a pull from the
 * end when it cannot scroll further down.
 */
public class PullRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    protected RecyclerView b;

    public PullRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullRefreshRecyclerView(Context context, c_2.b_2 mode) {
        super(context, mode.mode());
    }

    public PullRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes the RecyclerView and keeps it in b. */
    protected RecyclerView b(Context context, AttributeSet attrs) {
        b = new RecyclerView(context, attrs);
        b.setId(android.R.id.list);
        b.setLayoutManager(new LinearLayoutManager(context));
        return b;
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return b(context, attrs);
    }

    @Override
    protected View a(Context context, AttributeSet attrs) {
        return b(context, attrs);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return f();
    }

    @Override
    protected boolean f() {
        if (b.getChildCount() <= 0) {
            return true;
        }
        return b.getChildAdapterPosition(b.getChildAt(0)) == 0 && b.getChildAt(0).getTop() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !b.canScrollVertically(1);
    }
}

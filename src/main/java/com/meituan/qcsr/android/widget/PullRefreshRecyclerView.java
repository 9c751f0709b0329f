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
 * is ready for a pull from the start when its first item is at the top. Reaching the last item
 * while scrolling starts a pull from the end.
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
        b.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    pullFromEnd();
                }
            }
        });
        return b;
    }

    @Override
    protected View a(Context context, AttributeSet attrs) {
        return b(context, attrs);
    }

    @Override
    protected boolean f() {
        if (b.getChildCount() <= 0) {
            return true;
        }
        return b.getChildAdapterPosition(b.getChildAt(0)) == 0 && b.getChildAt(0).getTop() == 0;
    }
}

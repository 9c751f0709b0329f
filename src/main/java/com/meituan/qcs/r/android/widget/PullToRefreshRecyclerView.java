/*
 * Pull-to-refresh container whose scrolling content is a RecyclerView, scrolling vertically and
 * using LoadingView for its loading indicator. createRefreshableView builds the RecyclerView and
 * keeps it in a field that the two readiness checks read to decide whether a pull from the top or
 * bottom edge can begin. The start check passes when the list is empty or its first item sits at
 * the top; the end check passes only when the last adapter item is on screen with its bottom edge
 * inside the view.
 */
package com.meituan.qcs.r.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.meituan.qcs.r.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PullToRefreshRecyclerView extends PullToRefreshBase<View> {
    public static ChangeQuickRedirect redirect;

    /**
     * Set only in createRecyclerView and not initialized at its declaration, so an assignment made
     * while the superclass constructor runs is kept; the readiness checks use it without a null
     * test.
     */
    protected RecyclerView recyclerView;


    public PullToRefreshRecyclerView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, redirect, false, "c1efc25f4452fb2cf75b00dc52fe5989", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, redirect, false, "c1efc25f4452fb2cf75b00dc52fe5989", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public PullToRefreshRecyclerView(Context context, Mode mode) {
        super(context, mode);
        if (PatchProxy.isSupport(new Object[]{context, mode}, this, redirect, false, "435fab4c43d8db0f9ef1b289bfba0d96", 4611686018427387904L, new Class[]{Context.class, Mode.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, mode}, this, redirect, false, "435fab4c43d8db0f9ef1b289bfba0d96", new Class[]{Context.class, Mode.class}, Void.TYPE);
        }
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, redirect, false, "59700b59ae05d62903a1fae714709f69", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, redirect, false, "59700b59ae05d62903a1fae714709f69", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public RecyclerView createRecyclerView(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, redirect, false, "3dddd392264b5384b72ac2e2cc170f46", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, RecyclerView.class)) {
            return (RecyclerView) PatchProxy.accessDispatch(new Object[]{context, attrs}, this, redirect, false, "3dddd392264b5384b72ac2e2cc170f46", new Class[]{Context.class, AttributeSet.class}, RecyclerView.class);
        }
        RecyclerView recyclerView = new RecyclerView(context, attrs);
        // A fixed id is given to the list so it can be found by that id.
        recyclerView.setId(R.id.pull_to_refresh_recycle_view);
        this.recyclerView = recyclerView;
        return recyclerView;
    }

    /**
     * Creates the LoadingLayout used by this view
     * 
     * @param context Context to create from
     * @param mode Mode to pass 
     * @param attrs TypeArray of AttributeSet
     * @return LoadingLayout that can be used on the Pull-to-Refresh View
     */
    @Override
    public LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        // Passes this view's vertical direction along with the mode and styled attributes to each
        // LoadingView it creates.
        return PatchProxy.isSupport(new Object[]{context, mode, attrs}, this, redirect, false, "94cd2929d2ff529bd931ec74bb89e65b", 4611686018427387904L, new Class[]{Context.class, Mode.class, TypedArray.class}, LoadingLayout.class) ? (LoadingLayout) PatchProxy.accessDispatch(new Object[]{context, mode, attrs}, this, redirect, false, "94cd2929d2ff529bd931ec74bb89e65b", new Class[]{Context.class, Mode.class, TypedArray.class}, LoadingLayout.class) : new LoadingView(context, mode, getPullToRefreshScrollDirection(), attrs);
    }

    @Override
    public View createRefreshableView(Context context, AttributeSet attrs) {
        return this.createRecyclerView(context, attrs);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    public boolean isReadyForPullEnd() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "3861aa31fbc1261301bad6f8a16d1e7e", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "3861aa31fbc1261301bad6f8a16d1e7e", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // No attached children or no adapter means the end cannot be confirmed, so pulling from
        // the bottom is refused.
        if (recyclerView.getChildCount() <= 0 || recyclerView.getAdapter() == null) {
            return false;
        }
        // Adapter position of the last attached child; with 20 items it must be 19 to continue,
        // otherwise more items lie below.
        int lastItemEnd = recyclerView.getChildPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (lastItemEnd < adapter.getItemCount() - 1) {
            return false;
        }
        View lastVisibleChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
        if (lastVisibleChild != null) {
            // Ready only when that last child's bottom does not pass the list's bottom edge, i.e.
            // it is fully shown.
            return lastVisibleChild.getBottom() <= this.recyclerView.getBottom();
        }
        return false;
    }

    @Override
    public boolean isReadyForPullStart() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "61550a15f9d1c67b817e6dae3ffcaf8e", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "61550a15f9d1c67b817e6dae3ffcaf8e", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // An empty list is treated as already at the top, so pulling down is allowed.
        if (recyclerView.getChildCount() <= 0) {
            return true;
        }
        // The first attached child must be adapter item 0 with its top exactly at 0; a partly
        // scrolled first item returns false.
        if (recyclerView.getChildPosition(recyclerView.getChildAt(0)) != 0 || recyclerView.getChildAt(0).getTop() != 0) {
            return false;
        }
        return true;
    }


}

/*
 * Wraps the pull-to-refresh RecyclerView so that a pull from the top still works when a sticky
 * header decoration draws over the first row. A caller attaches the decoration through
 * setStickyRecyclerHeadersDecoration, which stores it and adds it to the inherited recyclerView.
 * isReadyForPullStart then subtracts that header's height before deciding whether the list sits at
 * its top. Every method first asks PatchProxy.isSupport whether a redirect applies; if so, it
 * returns what PatchProxy.accessDispatch gives and skips its own body.
 */
package com.meituan.qcs.r.android.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

public class PullToStickyHeadRefreshRecyclerView extends PullToRefreshRecyclerView {
    /**
     * Static, so one value serves all instances; each PatchProxy check in this class passes it
     * along with that method's own string.
     */
    public static ChangeQuickRedirect redirectTarget;
    /**
     * Null until setStickyRecyclerHeadersDecoration receives a non-null decoration; while it is
     * null, isReadyForPullStart subtracts no header height.
     */
    private StickyRecyclerHeadersDecoration stickyDecoration;

    public PullToStickyHeadRefreshRecyclerView(Context context) {
        // The superclass constructor runs in every case, because Java requires it first; the
        // redirect check after it only decides whether the dispatch target runs as well, since
        // this constructor has no other body.
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, redirectTarget, false, "a11d5adf717d7308fe1e006ec8711ff0", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, redirectTarget, false, "a11d5adf717d7308fe1e006ec8711ff0", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public PullToStickyHeadRefreshRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, redirectTarget, false, "e3b45ffac13421513bbf9c831fc9395f", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, redirectTarget, false, "e3b45ffac13421513bbf9c831fc9395f", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public PullToStickyHeadRefreshRecyclerView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        if (PatchProxy.isSupport(new Object[]{context, mode}, this, redirectTarget, false, "98bfbe357a39edcbf8ca692528849439", 4611686018427387904L, new Class[]{Context.class, PullToRefreshBase.Mode.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, mode}, this, redirectTarget, false, "98bfbe357a39edcbf8ca692528849439", new Class[]{Context.class, PullToRefreshBase.Mode.class}, Void.TYPE);
        }
    }

    @Override
    public final RecyclerView createRecyclerView(Context context, AttributeSet attributeSet) {
        // Final, so subclasses cannot change how the list is built; with no redirect it returns
        // the superclass's RecyclerView unchanged.
        return PatchProxy.isSupport(new Object[]{context, attributeSet}, this, redirectTarget, false, "1247f3302578cccbe7b346bf3a46849c", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, RecyclerView.class) ? (RecyclerView) PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, redirectTarget, false, "1247f3302578cccbe7b346bf3a46849c", new Class[]{Context.class, AttributeSet.class}, RecyclerView.class) : super.createRecyclerView(context, attributeSet);
    }

    @Override
    public View createRefreshableView(Context context, AttributeSet attributeSet) {
        // Routes the refreshable view through createRecyclerView, so the redirect check there also
        // covers this path.
        return createRecyclerView(context, attributeSet);
    }

    @Override
    public boolean isReadyForPullStart() {
        boolean z = false;
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, "2c83eef70312d85ca1f66b8c8eadafe7", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, "2c83eef70312d85ca1f66b8c8eadafe7", new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.recyclerView.getChildCount() <= 0) {
            return true;
        } else {
            // If the first attached child is not adapter position 0, the list is scrolled down and
            // the pull is refused.
            if (this.recyclerView.getChildAdapterPosition(this.recyclerView.getChildAt(0)) != 0) {
                return z;
            }
            // The first child sits below the sticky header, so its top is offset by the header height
            int i = 0;
            if (this.stickyDecoration != null) {
                i = this.stickyDecoration.getHeaderView(this.recyclerView, 0).getHeight();
            }
            // Ready only when the top edge equals the header height exactly: with a 48-pixel
            // header, a first child at top 48 gives 0 and returns true, while a top of 40 gives -8
            // and returns false.
            return this.recyclerView.getChildAt(0).getTop() - i == 0;
        }
    }

    public void setStickyRecyclerHeadersDecoration(StickyRecyclerHeadersDecoration stickyRecyclerHeadersDecoration) {
        if (PatchProxy.isSupport(new Object[]{stickyRecyclerHeadersDecoration}, this, redirectTarget, false, "116a034b2da221ec7c61246ca018fa15", 4611686018427387904L, new Class[]{StickyRecyclerHeadersDecoration.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stickyRecyclerHeadersDecoration}, this, redirectTarget, false, "116a034b2da221ec7c61246ca018fa15", new Class[]{StickyRecyclerHeadersDecoration.class}, Void.TYPE);
        } else if (stickyRecyclerHeadersDecoration != null) {
            this.stickyDecoration = stickyRecyclerHeadersDecoration;
            this.recyclerView.addItemDecoration(this.stickyDecoration);
        }
    }
}

/*
 * Stand-in for the Android-PullToRefresh library's LoadingLayout: the header or footer of a
 * pull-to-refresh view, here a plain FrameLayout that remembers its mode and direction.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class LoadingLayout extends FrameLayout {

    protected final PullToRefreshBase.Mode mode;
    protected final PullToRefreshBase.Orientation scrollDirection;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection,
                         TypedArray attrs) {
        super(context);
        this.mode = mode;
        this.scrollDirection = scrollDirection;
    }

    public final PullToRefreshBase.Mode getMode() {
        return mode;
    }

    public final PullToRefreshBase.Orientation getScrollDirection() {
        return scrollDirection;
    }
}

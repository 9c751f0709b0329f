/*
 * Stand-in for the Android-PullToRefresh library's PullToRefreshBase: a LinearLayout holding the
 * refreshable view made by the subclass. It keeps the mode, the refreshing state and the listener;
 * setRefreshing (shrunk d()) starts a refresh from the top and tells the listener, and
 * onRefreshComplete (shrunk c()) ends it. No pull gesture is drawn.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private Mode mode = Mode.PULL_FROM_START;
    private boolean refreshing;
    private OnRefreshListener<T> refreshListener;
    private OnRefreshListener2<T> refreshListener2;
    private T refreshableView;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @SuppressWarnings("unchecked")
    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        refreshableView = (T) a(context, attrs);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** createRefreshableView (shrunk name); by default the long name's view. */
    protected View a(Context context, AttributeSet attrs) {
        return createRefreshableView(context, attrs);
    }

    /** isReadyForPullStart (shrunk name); by default the long name's answer. */
    protected boolean f() {
        return isReadyForPullStart();
    }

    /** The scrolling view this wraps; a subclass overrides this or a(). */
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        throw new UnsupportedOperationException("override createRefreshableView or a");
    }

    protected boolean isReadyForPullStart() {
        return false;
    }

    protected boolean isReadyForPullEnd() {
        return false;
    }

    /** The direction the refreshable view scrolls in. */
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    /** The header/footer shown while pulling; this stand-in never shows it. */
    protected com.handmark.pulltorefresh.library.internal.LoadingLayout createLoadingLayout(Context context, Mode mode,
            android.content.res.TypedArray attrs) {
        return new com.handmark.pulltorefresh.library.internal.LoadingLayout(context, mode, getPullToRefreshScrollDirection(), attrs);
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
        refreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        refreshListener2 = listener;
        refreshListener = null;
    }

    /** isRefreshing */
    public final boolean b() {
        return refreshing;
    }

    /** onRefreshComplete */
    public final void c() {
        refreshing = false;
    }

    /** setRefreshing: refreshes from the start, as a pull down would. */
    public final void d() {
        if (refreshing || mode == Mode.DISABLED) {
            return;
        }
        refreshing = true;
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else if (refreshListener2 != null) {
            refreshListener2.onPullDownToRefresh(this);
        }
    }

    /** A pull from the end (load more), as the list reaching its end would start. */
    public final void pullFromEnd() {
        if (refreshing || (mode != Mode.BOTH && mode != Mode.PULL_FROM_END)) {
            return;
        }
        refreshing = true;
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else if (refreshListener2 != null) {
            refreshListener2.onPullUpToRefresh(this);
        }
    }
}

package com.dianping.titans.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical container that puts a header ({@link LoadingLayout}) above a refreshable view. When
 * the view is at its top ({@link #isReadyForPullStart()}), dragging down pulls the header in;
 * releasing past the header's height starts a refresh and tells the {@link OnRefreshListener}
 * until {@link #onRefreshComplete()}.
 */
public abstract class PullToRefreshBase extends LinearLayout {
    private static final float FRICTION = 2.0f;

    public enum Mode {
        DISABLED, PULL_FROM_START
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshBase refreshView);
    }

    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private LoadingLayout headerLayout;
    private View refreshableView;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean dragging;
    private float initialY;
    private int pullDistance;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = createHeaderLayout(context, mode);
        addView(headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        refreshableView = createView(context, attrs);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setPull(0);
    }

    protected abstract View createView(Context context, AttributeSet attributeSet);

    protected abstract LoadingLayout createHeaderLayout(Context context, Mode mode);

    protected abstract boolean isReadyForPullEnd();

    protected abstract boolean isReadyForPullStart();

    public abstract Orientation getPullToRefreshScrollDirection();

    public LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    public View getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the refreshing header and tells the listener, as a completed pull does. */
    public void setRefreshing() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        setPull(headerLayout.getContentSize());
        headerLayout.refreshing();
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
        headerLayout.reset();
        setPull(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && isReadyForPullStart() && ev.getY() - initialY > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                return isReadyForPullStart();
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                int distance = Math.max(0, Math.round((ev.getY() - initialY) / FRICTION));
                setPull(distance);
                if (distance >= headerLayout.getContentSize()) {
                    headerLayout.releaseToRefresh();
                } else {
                    headerLayout.pullToRefresh();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                if (pullDistance >= headerLayout.getContentSize()) {
                    setRefreshing();
                } else {
                    onRefreshComplete();
                }
                return true;
            default:
                return false;
        }
    }

    private void setPull(int distance) {
        pullDistance = distance;
        headerLayout.setPadding(0, distance - headerLayout.getContentSize(), 0, 0);
    }
}

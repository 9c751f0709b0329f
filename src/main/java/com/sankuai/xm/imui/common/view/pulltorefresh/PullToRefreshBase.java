package com.sankuai.xm.imui.common.view.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view that asks for more when pulled down past its top: a header line above the wrapped
 * view (T) shows the pull, release and refreshing labels, and the listener hears onRefresh.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private static final int PULL_THRESHOLD_DP = 48;

    public enum Mode {
        DISABLED, PULL_FROM_START
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The header's labels and icon. */
    public final class LoadingLayout {
        CharSequence pullLabel;
        CharSequence releaseLabel;
        CharSequence refreshingLabel;

        public void setPullLabel(CharSequence label) {
            pullLabel = label;
        }

        public void setReleaseLabel(CharSequence label) {
            releaseLabel = label;
        }

        public void setRefreshingLabel(CharSequence label) {
            refreshingLabel = label;
        }

        public void setLoadingDrawable(Drawable drawable) {
            header.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    protected final T refreshableView;
    private final TextView header;
    private final LoadingLayout startLayout = new LoadingLayout();
    private final LoadingLayout endLayout = new LoadingLayout();
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private boolean refreshing;
    private float downY = -1f;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the wrapped view shows its first row at its top edge. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final LoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return includeStart ? startLayout : endLayout;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    protected final View getHeaderView() {
        return header;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh as a pull would. */
    public final void setRefreshing() {
        if (refreshing || mode == Mode.DISABLED) {
            return;
        }
        refreshing = true;
        header.setText(startLayout.refreshingLabel);
        header.setVisibility(startLayout.refreshingLabel == null
                && header.getCompoundDrawables()[0] == null ? GONE : VISIBLE);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public final void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode != Mode.DISABLED && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = isReadyForPull() ? ev.getY() : -1f;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mode != Mode.DISABLED && downY >= 0f) {
            float pulled = ev.getY() - downY;
            float threshold = PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density;
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pulled > 0 && !refreshing) {
                CharSequence label = pulled > threshold ? startLayout.releaseLabel : startLayout.pullLabel;
                header.setText(label);
                header.setVisibility(label == null ? GONE : VISIBLE);
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                downY = -1f;
                if (pulled > threshold) {
                    setRefreshing();
                } else if (!refreshing) {
                    header.setVisibility(GONE);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}

package com.dianping.titans.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The pull header: one line that says what letting go will do.
 */
public class LoadingLayout extends FrameLayout {
    static final String TEXT_PULL = "下拉刷新";
    static final String TEXT_RELEASE = "松开刷新";
    static final String TEXT_REFRESHING = "正在刷新…";

    private final TextView label;
    private final int contentSize;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode) {
        super(context);
        contentSize = Math.round(48 * context.getResources().getDisplayMetrics().density);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.DKGRAY);
        label.setText(TEXT_PULL);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, contentSize));
    }

    /** The header's full height, which a pull must reach to refresh. */
    public int getContentSize() {
        return contentSize;
    }

    public void pullToRefresh() {
        label.setText(TEXT_PULL);
    }

    public void releaseToRefresh() {
        label.setText(TEXT_RELEASE);
    }

    public void refreshing() {
        label.setText(TEXT_REFRESHING);
    }

    public void reset() {
        label.setText(TEXT_PULL);
    }
}

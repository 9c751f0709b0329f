/*
 * Stand-in for Android-PullToRefresh's loading header/footer: a spinner and a label that follow
 * the pull state (pull, release, refreshing, reset).
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class LoadingLayout extends FrameLayout {

    protected final PullToRefreshBase.Mode mode;
    protected final PullToRefreshBase.Orientation scrollDirection;
    protected final ProgressBar progressBar;
    protected final TextView label;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode,
                         PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context);
        this.mode = mode;
        this.scrollDirection = scrollDirection;
        LinearLayout inner = new LinearLayout(context);
        inner.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        label = new TextView(context);
        inner.addView(progressBar, new LinearLayout.LayoutParams(48, 48));
        inner.addView(label);
        addView(inner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        reset();
    }

    public void pullToRefresh() {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    public void releaseToRefresh() {
        setVisibility(View.VISIBLE);
    }

    public void refreshing() {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void reset() {
        progressBar.setVisibility(View.INVISIBLE);
        setVisibility(View.GONE);
    }

    public void setLabel(CharSequence text) {
        label.setText(text);
    }
}

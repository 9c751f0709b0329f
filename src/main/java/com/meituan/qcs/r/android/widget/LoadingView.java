package com.meituan.qcs.r.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * A page that is loading, showing its content, or showing an error with a retry on tap. Also the
 * header of {@link PullToRefreshRecyclerView}, where it shows a spinner while refreshing.
 */
public class LoadingView extends LoadingLayout {

    private View contentView;
    private final ProgressBar progressBar;
    private final TextView errorView;

    public LoadingView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation orientation,
                       TypedArray attrs) {
        super(context, mode, orientation, attrs);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorView = null;
    }

    /**
     * A page of the given layout; it starts loading when showLoadingFirst is set, else with its
     * content shown.
     */
    public LoadingView(Context context, int contentLayout, boolean showLoadingFirst) {
        super(context, PullToRefreshBase.Mode.DISABLED, PullToRefreshBase.Orientation.VERTICAL, null);
        setVisibility(VISIBLE); // the header base starts hidden; a page shows
        contentView = LayoutInflater.from(context).inflate(contentLayout, this, false);
        addView(contentView);
        progressBar = new ProgressBar(context);
        addView(progressBar, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        errorView = new TextView(context);
        errorView.setGravity(Gravity.CENTER);
        addView(errorView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (showLoadingFirst) {
            showLoading();
        } else {
            showContent();
        }
    }

    private void show(View visible) {
        for (View view : new View[]{contentView, progressBar, errorView}) {
            if (view != null) {
                view.setVisibility(view == visible ? VISIBLE : GONE);
            }
        }
    }

    public void showLoading() {
        show(progressBar);
    }

    public void showContent() {
        show(contentView);
    }

    /** Shows the message; a tap on it runs retry (when given). */
    public void showError(String message, OnClickListener retry) {
        if (errorView == null) {
            return;
        }
        errorView.setText(message);
        errorView.setOnClickListener(retry);
        show(errorView);
    }

    public View getContentView() {
        return contentView;
    }
}

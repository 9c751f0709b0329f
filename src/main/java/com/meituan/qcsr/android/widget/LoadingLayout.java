package com.meituan.qcsr.android.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.qcsr.android.R;

/**
 * Wraps a content layout with a loading state and an error state: showLoading covers the content
 * with a progress bar (or, when coverContent is false, shows it instead of the content),
 * showError shows the message and a retry button that calls the listener, showContent shows the
 * content alone.
 */
public class LoadingLayout extends FrameLayout {

    /** Called when the user taps retry on the error state. */
    public interface RetryListener {
        void onRetry();
    }

    private final View contentView;
    private final boolean coverContent;
    private final ProgressBar progressBar;
    private final LinearLayout errorPanel;
    private final TextView errorText;

    public LoadingLayout(Context context, int contentLayout, boolean coverContent) {
        super(context);
        this.coverContent = coverContent;
        contentView = LayoutInflater.from(context).inflate(contentLayout, this, false);
        addView(contentView);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorPanel = new LinearLayout(context);
        errorPanel.setOrientation(LinearLayout.VERTICAL);
        errorPanel.setGravity(Gravity.CENTER);
        errorText = new TextView(context);
        errorText.setId(R.id.tv_loading_error);
        errorPanel.addView(errorText);
        Button retry = new Button(context);
        retry.setId(R.id.btn_loading_retry);
        retry.setText(R.string.retry);
        errorPanel.addView(retry);
        addView(errorPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showContent();
    }

    public View getContentView() {
        return contentView;
    }

    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
        errorPanel.setVisibility(GONE);
        contentView.setVisibility(coverContent ? VISIBLE : INVISIBLE);
    }

    public void hideLoading() {
        progressBar.setVisibility(GONE);
    }

    public void showContent() {
        progressBar.setVisibility(GONE);
        errorPanel.setVisibility(GONE);
        contentView.setVisibility(VISIBLE);
    }

    public void showError(String message, final RetryListener listener) {
        showErrorState(message, listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRetry();
            }
        });
    }

    protected void showErrorState(String message, OnClickListener retryClick) {
        progressBar.setVisibility(GONE);
        contentView.setVisibility(INVISIBLE);
        errorPanel.setVisibility(VISIBLE);
        errorText.setText(TextUtils.isEmpty(message) ? getContext().getString(R.string.net_request_failed) : message);
        View retry = errorPanel.findViewById(R.id.btn_loading_retry);
        retry.setVisibility(retryClick == null ? GONE : VISIBLE);
        retry.setOnClickListener(retryClick);
    }

    public boolean isShowingError() {
        return errorPanel.getVisibility() == VISIBLE;
    }
}

package com.meituan.qcs.r.module.widgets;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;

/**
 * A page in one of three states: the content (the page layout), loading (a spinner) or an error
 * (a message and a retry button that calls the listener given with the error).
 */
public class StatusLayout extends FrameLayout {

    /** Told when the retry button of the error state is pressed. */
    public interface StatusLayoutListener {
        void onRetry();
    }

    /** Same as {@link StatusLayoutListener}, for pages that reload through onRefresh. */
    public interface LoadListener {
        void onRefresh();
    }

    private final View contentView;
    private final ProgressBar loadingView;
    private final LinearLayout errorView;
    private final TextView errorText;
    private final Button retryButton;

    public StatusLayout(Context context, @LayoutRes int contentLayout, boolean attachContent) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(contentLayout, this, false);
        if (attachContent) {
            addView(contentView);
        }
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        errorView = new LinearLayout(context);
        errorView.setOrientation(LinearLayout.VERTICAL);
        errorView.setGravity(Gravity.CENTER);
        errorText = new TextView(context);
        errorText.setId(R.id.module_widgets_status_error_text);
        errorText.setGravity(Gravity.CENTER);
        retryButton = new Button(context);
        retryButton.setId(R.id.module_widgets_status_retry);
        retryButton.setText(R.string.module_base_net_error_retry);
        errorView.addView(errorText);
        errorView.addView(retryButton);
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showContent();
    }

    public View getContentView() {
        return contentView;
    }

    public void showContent() {
        contentView.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        errorView.setVisibility(GONE);
    }

    public void showLoading() {
        contentView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
    }

    public void showError(CharSequence message, final View.OnClickListener retry) {
        contentView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
        errorText.setText(TextUtils.isEmpty(message) ? getContext().getString(R.string.module_base_net_error_text) : message);
        retryButton.setOnClickListener(retry);
        retryButton.setVisibility(retry == null ? GONE : VISIBLE);
    }

    public void showError(CharSequence message, final StatusLayoutListener listener) {
        showError(message, listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRetry();
            }
        });
    }

    public void showError(CharSequence message, final LoadListener listener) {
        showError(message, listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRefresh();
            }
        });
    }

    public boolean isShowingError() {
        return errorView.getVisibility() == VISIBLE;
    }
}

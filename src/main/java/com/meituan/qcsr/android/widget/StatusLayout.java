package com.meituan.qcsr.android.widget;

import android.content.Context;
import android.view.View;

/**
 * A LoadingLayout for detail pages, whose retry listener is an OnRetryListener.
 */
public class StatusLayout extends LoadingLayout {

    /** Called when the user taps retry on the error state. */
    public interface OnRetryListener {
        void setupToolbar();
    }

    public StatusLayout(Context context, int contentLayout, boolean coverContent) {
        super(context, contentLayout, coverContent);
    }

    public void showError(String message, final OnRetryListener listener) {
        showErrorState(message, listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setupToolbar();
            }
        });
    }
}

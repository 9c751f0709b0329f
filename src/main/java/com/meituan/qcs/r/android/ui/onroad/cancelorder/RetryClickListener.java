package com.meituan.qcs.r.android.ui.onroad.cancelorder;

import android.view.View;

/**
 * 取消原因加载失败页的“重试”。
 */
public final class RetryClickListener implements View.OnClickListener {

    private final CancelActivity activity;

    private RetryClickListener(CancelActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CancelActivity activity) {
        return new RetryClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        if (activity.presenter != null) {
            activity.presenter.loadCancelReasons(activity.orderId);
        }
    }
}

package com.meituan.qcs.r.android.ui.onroad.cancelorder;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 取消原因按钮：选中被点的原因。
 */
public final class ReasonClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final CancelActivity activity;

    public ReasonClickListener(CancelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CancelActivity.selectReason(activity, v);
    }
}

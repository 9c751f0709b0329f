package com.meituan.qcs.r.android.ui.home.mainpage;

import android.content.DialogInterface;

import com.meituan.qcs.r.android.model.order.OrderCancelNotice;
import com.meituan.qcs.r.android.ui.home.DialogQueue;

/**
 * 订单取消弹窗的“继续听单”：关闭弹窗，刷新司机状态，留在出车状态。
 */
public final class ContinueWorkListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;
    private final OrderCancelNotice notice;

    private ContinueWorkListener(MainActivity activity, OrderCancelNotice notice) {
        this.activity = activity;
        this.notice = notice;
    }

    public static DialogInterface.OnClickListener create(MainActivity activity, OrderCancelNotice notice) {
        return new ContinueWorkListener(activity, notice);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dismissDialog(DialogQueue.DialogTag.CANCEL_ORDER);
        if (activity.presenter != null) {
            activity.presenter.refreshStatus(false);
        }
    }
}

package com.meituan.qcs.r.android.ui.home.mainpage;

import android.content.DialogInterface;

import com.meituan.qcs.r.android.model.order.OrderCancelNotice;
import com.meituan.qcs.r.android.ui.home.DialogQueue;

/**
 * 订单取消弹窗的“收车”：关闭弹窗并收车。
 */
public final class CancelWorkOffListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;
    private final OrderCancelNotice notice;

    private CancelWorkOffListener(MainActivity activity, OrderCancelNotice notice) {
        this.activity = activity;
        this.notice = notice;
    }

    public static DialogInterface.OnClickListener create(MainActivity activity, OrderCancelNotice notice) {
        return new CancelWorkOffListener(activity, notice);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dismissDialog(DialogQueue.DialogTag.CANCEL_ORDER);
        if (activity.workbenchPresenter != null) {
            activity.workbenchPresenter.workOff();
        }
    }
}

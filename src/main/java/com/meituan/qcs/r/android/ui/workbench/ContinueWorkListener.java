package com.meituan.qcs.r.android.ui.workbench;

import android.content.DialogInterface;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.android.model.order.OrderCancelNotice;

/**
 * 订单取消弹框的“继续听单”：忽略被取消的订单继续出车。
 */
public final class ContinueWorkListener implements DialogInterface.OnClickListener {

    private final WorkbenchFragment fragment;
    private final OrderCancelNotice notice;
    private final long shownTime;

    private ContinueWorkListener(WorkbenchFragment fragment, OrderCancelNotice notice, long shownTime) {
        this.fragment = fragment;
        this.notice = notice;
        this.shownTime = shownTime;
    }

    public static ContinueWorkListener create(WorkbenchFragment fragment, OrderCancelNotice notice, long shownTime) {
        return new ContinueWorkListener(fragment, notice, shownTime);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        QcsLogger.info("CancelNotice", "continue_work " + notice.orderId + " shown_at " + shownTime);
        WorkbenchFragment.workOnFromFragment(fragment, notice.orderId);
    }
}

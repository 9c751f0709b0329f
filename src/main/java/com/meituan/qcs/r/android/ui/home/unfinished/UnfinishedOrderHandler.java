package com.meituan.qcs.r.android.ui.home.unfinished;

import android.app.Dialog;
import android.content.DialogInterface;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.home.DialogQueue;
import com.meituan.qcs.r.android.ui.home.mainpage.MainActivity;
import com.meituan.qcs.r.android.ui.home.mainpage.OrderDetailNavigator;
import com.meituan.qcs.r.module.widgets.SimpleDialogBuilder;

/**
 * 未完成订单提醒：一个不可取消的弹窗，“继续订单”打开该订单的行程页。
 */
public class UnfinishedOrderHandler {

    public final String orderId;
    public final Dialog dialog;
    private final MainActivity activity;

    public UnfinishedOrderHandler(String orderId, MainActivity activity) {
        this.orderId = orderId;
        this.activity = activity;
        Dialog d = new SimpleDialogBuilder(activity)
                .setMessage(R.string.home_unfinished_order_message)
                .setCancelable(false)
                .setPositiveButton(R.string.home_unfinished_order_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UnfinishedOrderHandler.this.activity.dismissDialog(DialogQueue.DialogTag.CONTINUE_ORDER);
                        OrderDetailNavigator.navigate(UnfinishedOrderHandler.this.activity, UnfinishedOrderHandler.this.orderId, null);
                    }
                })
                .create();
        d.setCanceledOnTouchOutside(false);
        this.dialog = d;
    }

    /**
     * 关闭提醒（显示中或排队中）。
     */
    public void release() {
        activity.dismissDialog(DialogQueue.DialogTag.CONTINUE_ORDER);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

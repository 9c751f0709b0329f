package com.meituan.qcs.r.module.homepage.ccfinishorder;

import android.app.Activity;

import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.r.module.homepage.utils.DialogQueue;
import com.meituan.qcs.r.module.homepage.utils.OrderNoticeDialog;

/**
 * Tells the driver that customer service has finished the order; the button only closes it.
 */
public class OrderFinishDialog extends OrderNoticeDialog {

    public OrderFinishDialog(Activity activity, DialogQueue dialogQueue, OrderInfo info) {
        super(activity, dialogQueue, DialogQueue.DialogTag.ORDER_FINISH, info == null ? null : info.orderId);
    }

    @Override
    protected CharSequence title() {
        return activity.getString(R.string.homepage_order_finish_title);
    }

    @Override
    protected CharSequence message() {
        return activity.getString(R.string.homepage_order_finish_message, orderId);
    }

    @Override
    protected CharSequence positiveText() {
        return activity.getString(R.string.homepage_dialog_ok);
    }

    @Override
    protected void onPositive(String orderId) {
    }
}

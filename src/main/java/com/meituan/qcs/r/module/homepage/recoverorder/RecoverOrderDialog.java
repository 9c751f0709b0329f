package com.meituan.qcs.r.module.homepage.recoverorder;

import android.app.Activity;

import com.meituan.qcs.r.android.ui.home.mainpage.OrderDetailNavigator;
import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.r.module.homepage.utils.DialogQueue;
import com.meituan.qcs.r.module.homepage.utils.OrderNoticeDialog;

/**
 * Tells the driver an order is still under way; "continue" opens its on-road page.
 */
public class RecoverOrderDialog extends OrderNoticeDialog {

    public RecoverOrderDialog(Activity activity, DialogQueue dialogQueue) {
        this(activity, dialogQueue, DialogQueue.DialogTag.RECOVER_ORDER, null);
    }

    protected RecoverOrderDialog(Activity activity, DialogQueue dialogQueue, DialogQueue.DialogTag tag, String orderId) {
        super(activity, dialogQueue, tag, orderId);
    }

    @Override
    protected CharSequence title() {
        return activity.getString(R.string.homepage_recover_order_title);
    }

    @Override
    protected CharSequence message() {
        return activity.getString(R.string.workbench_speak_recover_order);
    }

    @Override
    protected CharSequence positiveText() {
        return activity.getString(R.string.homepage_recover_order_continue);
    }

    @Override
    protected void onPositive(String orderId) {
        OrderDetailNavigator.open(activity, orderId, null);
    }
}

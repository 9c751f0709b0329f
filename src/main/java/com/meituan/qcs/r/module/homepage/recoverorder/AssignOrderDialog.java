package com.meituan.qcs.r.module.homepage.recoverorder;

import android.app.Activity;

import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.r.module.homepage.utils.DialogQueue;

/**
 * Tells a driver in assign mode that an order was assigned; "go" opens its on-road page like {@link RecoverOrderDialog}.
 */
public class AssignOrderDialog extends RecoverOrderDialog {

    public AssignOrderDialog(String orderId, Activity activity, DialogQueue dialogQueue) {
        super(activity, dialogQueue, DialogQueue.DialogTag.ASSIGN_ORDER, orderId);
    }

    @Override
    protected CharSequence title() {
        return activity.getString(R.string.homepage_assign_order_title);
    }

    @Override
    protected CharSequence message() {
        return activity.getString(R.string.homepage_assign_order_message);
    }
}

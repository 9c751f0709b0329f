package com.meituan.qcsr.android.ui.onroad;

import android.view.View;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.ui.bill.CheckBillActivity;

/**
 * Destination reached: the fees are settled on the bill screen, opened at once; its RESULT_OK
 * (request code 1) closes the trip screen.
 */
public class DeliveredStatusHandler extends StatusHandler {

    static final int REQUEST_CHECK_BILL = 1;

    @Override
    public void start() {
        super.start();
        if (activity != null && orderInfo != null) {
            CheckBillActivity.start(activity, orderInfo.orderId, REQUEST_CHECK_BILL);
        }
    }

    @Override
    protected String getTitle() {
        return activity.getString(R.string.on_road_title_delivered);
    }

    @Override
    protected String getDescription() {
        return travel().destination;
    }
}

package com.meituan.qcsr.android.ui.workbench;

import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.ui.onroad.OnRoadActivity;

/**
 * When the rider status names an order still under way, asks the driver to go back to it: the
 * button opens the trip screen of that order. waitRetry 1 means the order is still queued on the
 * server, so it is not offered yet. The dialog keeps the order id it was built with, so none is
 * built while the workbench shows one or while another page is in front (the trip page it opened):
 * it would wait there and later reopen a finished order.
 */
class UnderwayOrderHelper {

    private final MainActivity activity;

    UnderwayOrderHelper(MainActivity activity) {
        this.activity = activity;
    }

    void resume(final String underwayOrderId, int waitRetry) {
        if (TextUtils.isEmpty(underwayOrderId) || waitRetry == 1 || activity.isFinishing()
                || activity.isShowingDialog() || MApplication.getActivityClass() != MainActivity.class) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.hint)
                .setMessage(R.string.workbench_underway_order)
                .setCancelable(false)
                .setPositiveButton(R.string.workbench_back_to_order,
                        (d, which) -> OnRoadActivity.start(activity, underwayOrderId))
                .create();
        activity.showDialog(dialog, null);
    }
}

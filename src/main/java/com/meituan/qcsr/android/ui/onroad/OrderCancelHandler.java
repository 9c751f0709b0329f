package com.meituan.qcsr.android.ui.onroad;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.session.UserSession;
import com.meituan.qcsr.android.tracker.OrderTracker;
import com.meituan.qcsr.android.ui.workbench.MainActivity;

/**
 * The order was cancelled while the driver is on its screens: the reason is shown, and confirming
 * ends the order on this device and goes back to the workbench.
 */
public class OrderCancelHandler {

    private final Activity activity;

    public OrderCancelHandler(Activity activity) {
        this.activity = activity;
    }

    public void handle(final Activity host, String message) {
        if (host.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(host)
                .setTitle(R.string.hint)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.i_know, (dialog, which) -> backToWorkbench())
                .show();
    }

    void backToWorkbench() {
        UserSession.getInstance().setOnRoad(false);
        OrderTracker.getInstance().clear();
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}

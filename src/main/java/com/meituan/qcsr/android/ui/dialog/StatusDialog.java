package com.meituan.qcsr.android.ui.dialog;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.model.rider.AccountStatus;
import com.meituan.qcsr.android.session.UserSession;

/**
 * Tells the driver, once the rider status is known, why no orders will come: the account cannot
 * work yet (its status), or the driver is off work.
 */
public class StatusDialog {

    private final Activity activity;
    private AlertDialog dialog;

    public StatusDialog(Activity activity) {
        this.activity = activity;
    }

    static int messageOf(AccountStatus status) {
        if (status == null) {
            return R.string.status_dialog_work_off;
        }
        switch (status) {
            case UNREGISTER:
                return R.string.account_status_unregister_toast;
            case AUDITING:
            case REJECT:
            case COMPLETE_DIVIDER_INFO:
                return R.string.account_status_auditing_toast;
            case FORBIDDEN:
                return R.string.account_status_forbidden_toast;
            case UNKNOWN:
                return R.string.status_dialog_unknown;
            default:
                return R.string.status_dialog_work_off;
        }
    }

    public void open() {
        if (activity.isFinishing()) {
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.hint)
                .setMessage(messageOf(UserSession.getInstance().getAccountStatus()))
                .setPositiveButton(R.string.i_know, null)
                .create();
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}

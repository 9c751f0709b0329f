package com.meituan.qcsr.android.ui;

import android.content.DialogInterface;

/**
 * The cancel button of SplashActivity's permission dialog.
 */
final class CancelPermissionListener implements DialogInterface.OnClickListener {

    private final SplashActivity activity;

    private CancelPermissionListener(SplashActivity activity) {
        this.activity = activity;
    }

    static DialogInterface.OnClickListener create(SplashActivity activity) {
        return new CancelPermissionListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onCancelPermissionClick(dialog, which);
    }
}

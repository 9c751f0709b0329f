package com.meituan.qcsr.android.ui;

import android.content.DialogInterface;

/**
 * The "open settings" button of SplashActivity's permission dialog.
 */
final class OpenPermissionListener implements DialogInterface.OnClickListener {

    private final SplashActivity activity;

    private OpenPermissionListener(SplashActivity activity) {
        this.activity = activity;
    }

    static DialogInterface.OnClickListener create(SplashActivity activity) {
        return new OpenPermissionListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onOpenPermissionClick(dialog, which);
    }
}

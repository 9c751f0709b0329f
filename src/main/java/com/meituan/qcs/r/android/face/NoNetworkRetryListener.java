package com.meituan.qcs.r.android.face;

import android.content.DialogInterface;

/**
 * Retry of the no-network dialog: the check starts again from the network test.
 */
public final class NoNetworkRetryListener implements DialogInterface.OnClickListener {

    private final LivenessActivity activity;

    private NoNetworkRetryListener(LivenessActivity activity) {
        this.activity = activity;
    }

    public static NoNetworkRetryListener create(LivenessActivity activity) {
        return new NoNetworkRetryListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity.presenter != null) {
            activity.presenter.start();
        }
    }
}

package com.meituan.qcs.r.android.face;

import android.content.DialogInterface;

/**
 * Cancel of the liveness screen's dialog: the dialog closes and the check ends.
 */
public final class NoNetworkCancelListener implements DialogInterface.OnClickListener {

    private final LivenessActivity activity;

    private NoNetworkCancelListener(LivenessActivity activity) {
        this.activity = activity;
    }

    public static NoNetworkCancelListener create(LivenessActivity activity) {
        return new NoNetworkCancelListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}

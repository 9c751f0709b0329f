package com.meituan.qcs.r.android.face;

import android.content.DialogInterface;

/**
 * Cancel of the no-camera dialog: as the no-network dialog's cancel, the dialog closes and the
 * check ends.
 */
public final class NoCameraCancelListener {

    private NoCameraCancelListener() {
    }

    public static DialogInterface.OnClickListener create(LivenessActivity activity) {
        return NoNetworkCancelListener.create(activity);
    }
}

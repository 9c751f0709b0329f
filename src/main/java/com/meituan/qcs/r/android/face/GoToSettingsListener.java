package com.meituan.qcs.r.android.face;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * "Go to settings" of the no-camera dialog: opens this app's settings page so the camera can be
 * allowed; the screen starts again when the driver comes back.
 */
public final class GoToSettingsListener implements DialogInterface.OnClickListener {

    private final LivenessActivity activity;

    private GoToSettingsListener(LivenessActivity activity) {
        this.activity = activity;
    }

    public static GoToSettingsListener create(LivenessActivity activity) {
        return new GoToSettingsListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}

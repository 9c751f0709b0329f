package com.meituan.qcs.r.android.ui.workbench;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.widget.SimpleDialogBuilder;

/**
 * 工作台回到前台时检查 GPS：未开启时通过弹框队列提示去打开，已在队列中则不重复。
 */
public final class ResumeGpsChecker {

    private final MainActivity activity;

    public ResumeGpsChecker(MainActivity activity) {
        this.activity = activity;
    }

    public void check() {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsOn = manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        DialogQueue queue = MainActivity.getDialogQueue(activity);
        if (gpsOn) {
            queue.dismiss(DialogQueue.DialogTag.OPEN_GPS);
            return;
        }
        if (queue.isQueued(DialogQueue.DialogTag.OPEN_GPS)) {
            return;
        }
        SimpleDialogBuilder builder = new SimpleDialogBuilder(activity);
        builder.setMessage(R.string.home_location_gps_closed).setCancelable(false)
                .setPositiveButton(R.string.workbench_open_gps, (dialog, which) ->
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        activity.enqueueDialog(dialog, DialogQueue.DialogTag.OPEN_GPS);
    }
}

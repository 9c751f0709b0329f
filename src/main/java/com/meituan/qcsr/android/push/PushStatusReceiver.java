package com.meituan.qcsr.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stores the push channel status carried by RECEIVE_STATUS broadcasts, then calls
 * notifyStatusChanged.
 */
public class PushStatusReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context, intent}, this, patchRedirect, false, 7685)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, intent}, this, patchRedirect, false, 7685);
            return;
        }

        String action = intent.getAction();
        if ("com.dianping.dpmtpush.RECEIVE_STATUS".equals(action)) {
            // A broadcast without a "status" extra is read as 1.
            int status = intent.getIntExtra("status", 1);
            PushStatusManager.getInstance().setStatus(status);
            // Set before notifying so that listeners read the new value.
            PushStatusManager.getInstance().notifyStatusChanged();
        }
    }
}

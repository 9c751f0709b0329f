package com.meituan.qcsr.android.push;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.qcsr.android.lifecycle.ActivityLifecycleTracker;
import com.meituan.qcsr.android.ui.workbench.MainActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Brings the app to the front when fired. It reopens the activity the tracker reports as current,
 * or MainActivity when none is tracked.
 */
public class CancelOrderReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect patchRedirect;

    @Override public void onReceive(final Context context, Intent intent) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context, intent}, this, patchRedirect, false, 7667)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, intent}, this, patchRedirect, false, 7667);
            return;
        }

        Activity current = ActivityLifecycleTracker.getInstance().getCurrentActivity();
        Class clazz = null;
        if (current != null)
            clazz = current.getClass();
        Intent i = null;
        if (clazz != null) {
            i = new Intent(context, clazz);
            // SINGLE_TOP lets an instance already on top take this intent instead of stacking a
            // second copy.
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            i = new Intent(context, MainActivity.class);
        }
        // Required because the start comes from a receiver context, which has no task of its own.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pitent = PendingIntent.getActivity(context, 0, i, 0);
        try {
            pitent.send(context, 0, i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

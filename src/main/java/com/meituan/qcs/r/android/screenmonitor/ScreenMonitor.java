package com.meituan.qcs.r.android.screenmonitor;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Follows whether the screen is on, from the system's screen broadcasts.
 */
public final class ScreenMonitor {

    private static volatile boolean sScreenOn = true;
    private static volatile boolean sRegistered;

    private ScreenMonitor() {
    }

    public static synchronized void init(Application application) {
        if (sRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sScreenOn = Intent.ACTION_SCREEN_ON.equals(intent.getAction());
            }
        }, filter);
        sRegistered = true;
    }

    public static boolean isScreenOn() {
        return sScreenOn;
    }
}

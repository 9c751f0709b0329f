package com.sankuai.xm.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * While a voice message plays at the ear, turns the screen off (proximity wake lock) and covers
 * it with a popup so that a cheek does not tap it.
 */
public final class ProximityHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** The screen the cover is shown over. */
    public static final class Host {
        private final Activity activity;

        Host(Activity activity) {
            this.activity = activity;
        }

        public android.view.View findViewById(int id) {
            return activity.findViewById(id);
        }
    }

    public Host activity;
    public PowerManager.WakeLock wakeLock;
    public PopupWindow popupWindow;

    public ProximityHelper(Activity activity) {
        this.activity = new Host(activity);
        this.popupWindow = new PopupWindow(activity);
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            this.wakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "xm:proximity");
        }
    }

    public static void releaseWakeLock(PowerManager.WakeLock wakeLock) {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}

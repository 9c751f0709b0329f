package com.meituan.android.common.locate.megrez;

import android.content.Context;

import com.meituan.android.common.locate.reporter.ConfigCenter;

/**
 * Whether the inertial module is open: the remote config switch "enable_megrez_1", read when
 * the module is set up (closed until then).
 */
public class MegrezSwitch {
    private static volatile boolean open;

    public static boolean isOpen() {
        return open;
    }

    public static void setOpen(boolean isOpen) {
        open = isOpen;
    }

    public static void load(Context context) {
        if (context == null) {
            return;
        }
        open = ConfigCenter.getConfigSharePreference(context).getBoolean(ConfigCenter.ENABLE_MEGREZ_SENSOR_MODULE, false);
    }
}

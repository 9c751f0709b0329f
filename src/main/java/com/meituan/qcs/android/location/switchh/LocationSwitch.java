package com.meituan.qcs.android.location.switchh;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A persisted on/off switch of the location module, kept per name.
 */
public class LocationSwitch {
    private static final String PREF = "qcs_location_switch";

    public static boolean isEnabled(Context context, String name, boolean def) {
        if (context == null) {
            return def;
        }
        return prefs(context).getBoolean(name, def);
    }

    public static void setEnabled(Context context, String name, boolean enabled) {
        if (context == null) {
            return;
        }
        prefs(context).edit().putBoolean(name, enabled).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }
}

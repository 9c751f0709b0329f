/*
 * Stand-in for the device-identity SDK: a random id made on first use and kept in the app's
 * preferences, so it stays the same across starts.
 */
package com.meituan.android.common.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class DeviceIdentity {

    private static final String PREF_NAME = "device_identity";
    private static final String KEY_ID = "id";

    private DeviceIdentity() {
    }

    public static synchronized String get(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}

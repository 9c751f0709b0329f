package com.meituan.qcs.r.android.utils;

import android.content.Context;
import android.provider.Settings;

import com.meituan.qcs.r.module.toolkit.AppContextProvider;

/**
 * Identifies the device for sign-in requests.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** The system's per-app device id, "" when unavailable. */
    public static String getDeviceId() {
        Context context = AppContextProvider.getContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}

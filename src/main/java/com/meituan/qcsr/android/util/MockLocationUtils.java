package com.meituan.qcsr.android.util;

import android.content.Context;
import android.provider.Settings;

import com.meituan.qcsr.android.MApplication;

/**
 * Whether the developer option that allows mock locations is on.
 */
public final class MockLocationUtils {

    private MockLocationUtils() {
    }

    public static boolean isMockLocationEnabled() {
        Context context = MApplication.getAppContext();
        if (context == null) {
            return false;
        }
        String value = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
        return value != null && !"0".equals(value);
    }
}

package com.sankuai.xm.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The IM SDK's own preferences file ("xm_sdk").
 */
public final class SharedPrefsProvider {
    private static Context appContext;

    private SharedPrefsProvider() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static SharedPreferences getPreferences() {
        return appContext.getSharedPreferences("xm_sdk", Context.MODE_PRIVATE);
    }
}

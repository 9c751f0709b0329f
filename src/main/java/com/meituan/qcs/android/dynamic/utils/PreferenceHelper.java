package com.meituan.qcs.android.dynamic.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the app version the asset copy was made for.
 */
public class PreferenceHelper {
    private static volatile PreferenceHelper sInstance;

    private final SharedPreferences prefs;

    private PreferenceHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(Constants2.PREF_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PreferenceHelper.class) {
                if (sInstance == null) {
                    sInstance = new PreferenceHelper(context);
                }
            }
        }
        return sInstance;
    }

    public String getSavedVersionCode() {
        return prefs.getString(Constants2.KEY_VERSION_CODE, "");
    }

    public void saveAppVersion(String versionCode) {
        prefs.edit().putString(Constants2.KEY_VERSION_CODE, versionCode).apply();
    }
}

package com.dianping.base.push.pushservice;

import android.content.Context;

/**
 * The push SDK's default preference file (the channel tokens live there).
 */
public class PreferenceUtils {
    private final PreferenceStore store;

    private PreferenceUtils(Context context) {
        store = PreferenceStore.getInstance(context, PreferenceStore.DEFAULT_NAME);
    }

    public static PreferenceUtils getInstance(Context context) {
        return new PreferenceUtils(context);
    }

    public String getString(String key, String defValue) {
        return store.getString(key, defValue);
    }

    public void setString(String key, String value) {
        store.putString(key, value);
    }
}

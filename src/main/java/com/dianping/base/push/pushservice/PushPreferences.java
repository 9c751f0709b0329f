package com.dianping.base.push.pushservice;

import android.content.Context;

/**
 * Push preferences as the vendor receivers read them; the same file as {@link PreferenceUtils}.
 */
public class PushPreferences {
    private final PreferenceStore store;

    private PushPreferences(Context context) {
        store = PreferenceStore.getInstance(context, PreferenceStore.DEFAULT_NAME);
    }

    public static PushPreferences getInstance(Context context) {
        return new PushPreferences(context);
    }

    public String getString(String key, String defValue) {
        return store.getString(key, defValue);
    }

    public void setString(String key, String value) {
        store.putString(key, value);
    }
}

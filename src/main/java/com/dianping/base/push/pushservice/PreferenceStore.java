package com.dianping.base.push.pushservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Named preference files of the push SDK, in the process that owns them. Other processes reach
 * them through {@link PreferencesContentProvider}.
 */
public class PreferenceStore {
    static final String DEFAULT_NAME = "dppush_preferences";
    private static final Map<String, PreferenceStore> STORES = new ConcurrentHashMap<>();

    private final SharedPreferences preferences;

    private PreferenceStore(Context context, String name) {
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context, String name) {
        String key = TextUtils.isEmpty(name) ? DEFAULT_NAME : name;
        PreferenceStore store = STORES.get(key);
        if (store == null) {
            synchronized (STORES) {
                store = STORES.get(key);
                if (store == null) {
                    store = new PreferenceStore(context, key);
                    STORES.put(key, store);
                }
            }
        }
        return store;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}

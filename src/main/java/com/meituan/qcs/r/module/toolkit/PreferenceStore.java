package com.meituan.qcs.r.module.toolkit;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * A named SharedPreferences file with plain get/put calls; each put is applied at once.
 * {@link #of(String)} and {@link #getInstance(Context, String)} return one store per name.
 */
public class PreferenceStore {

    private static final String DEFAULT_NAME = "qcs_preference";

    private static final Map<String, PreferenceStore> STORES = new HashMap<>();

    private final SharedPreferences preferences;

    protected PreferenceStore(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PreferenceStore of(String name) {
        return getInstance(AppContextProvider.getContext(), name);
    }

    public static PreferenceStore getInstance() {
        return of(DEFAULT_NAME);
    }

    public static synchronized PreferenceStore getInstance(Context context, String name) {
        PreferenceStore store = STORES.get(name);
        if (store == null) {
            store = new PreferenceStore(context.getApplicationContext() != null ? context.getApplicationContext() : context, name);
            STORES.put(name, store);
        }
        return store;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return preferences.getFloat(key, defValue);
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public PreferenceStore putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
        return this;
    }

    public PreferenceStore putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
        return this;
    }

    public PreferenceStore putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
        return this;
    }

    public PreferenceStore putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
        return this;
    }

    public PreferenceStore putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
        return this;
    }

    public PreferenceStore remove(String key) {
        preferences.edit().remove(key).apply();
        return this;
    }
}

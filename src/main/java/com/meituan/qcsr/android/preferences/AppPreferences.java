package com.meituan.qcsr.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.qcsr.android.MApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared preferences by file name: getInstance() is the app's default file, getInstance(name) any
 * other. Before the application has a context the values live in memory only.
 */
public class AppPreferences {

    private static final String DEFAULT_NAME = "qcsr_app_preferences";
    private static final Map<String, AppPreferences> INSTANCES = new HashMap<>();

    private final String name;
    private final Map<String, Object> memory = new HashMap<>();

    private AppPreferences(String name) {
        this.name = name;
    }

    public static AppPreferences getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    public static synchronized AppPreferences getInstance(String name) {
        AppPreferences preferences = INSTANCES.get(name);
        if (preferences == null) {
            preferences = new AppPreferences(name);
            INSTANCES.put(name, preferences);
        }
        return preferences;
    }

    private SharedPreferences prefs() {
        Context context = MApplication.getAppContext();
        return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            Object value = memory.get(key);
            return value instanceof String ? (String) value : defValue;
        }
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            memory.put(key, value);
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    public int getInt(String key, int defValue) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            Object value = memory.get(key);
            return value instanceof Integer ? (Integer) value : defValue;
        }
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            memory.put(key, value);
        } else {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            Object value = memory.get(key);
            return value instanceof Boolean ? (Boolean) value : defValue;
        }
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            memory.put(key, value);
        } else {
            prefs.edit().putBoolean(key, value).apply();
        }
    }
}

package com.meituan.sankuai.navisdk.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.sankuai.navisdk.init.NaviInit;

/**
 * The SDK's persisted settings (debug switches, server choice, versions), kept in one
 * SharedPreferences file. Until the SDK has a context (NaviInit), reads give the default and
 * writes are dropped.
 */
public class SettingStorage {
    private static final String FILE_NAME = "mtnv_setting_storage";

    private static SharedPreferences preferences(Context context) {
        Context ctx = context != null ? context : NaviInit.getContext();
        return ctx == null ? null : ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void save(String key, boolean value) {
        commit(key, value, null);
    }

    public static void save(String key, String value) {
        commit(key, value, null);
    }

    public static void setBoolean(String key, boolean value) {
        commit(key, value, null);
    }

    public static void setString(String key, String value) {
        commit(key, value, null);
    }

    /**
     * Writes at once, with the given context when the SDK has none yet.
     */
    public static void commit(String key, boolean value, Context context) {
        SharedPreferences sp = preferences(context);
        if (sp != null) {
            sp.edit().putBoolean(key, value).commit();
        }
    }

    public static void commit(String key, String value, Context context) {
        SharedPreferences sp = preferences(context);
        if (sp != null) {
            sp.edit().putString(key, value).commit();
        }
    }

    public static boolean get(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public static String get(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences sp = preferences(null);
        return sp == null ? defaultValue : sp.getBoolean(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences sp = preferences(null);
        return sp == null ? defaultValue : sp.getString(key, defaultValue);
    }

    public static int getInteger(String key, int defaultValue) {
        SharedPreferences sp = preferences(null);
        return sp == null ? defaultValue : sp.getInt(key, defaultValue);
    }
}

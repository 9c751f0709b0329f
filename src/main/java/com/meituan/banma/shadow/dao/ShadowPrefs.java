package com.meituan.banma.shadow.dao;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.banma.shadow.ShadowUserInfo;

import java.util.List;

/**
 * The parts of the channel config kept on disk (StringFileSharedPreference), lists as comma
 * separated text. Without a context (ShadowUserInfo.context) nothing is saved.
 */
public final class ShadowPrefs {

    public static final String KEY_BEHAVIORS_LOG_DEGRADED = "behaviors_log_degraded";
    public static final String KEY_FEATURE4_PKG_LIST = "feature4_pkg_list";
    public static final String KEY_BAN_CACHE_APP = "ban_cache_app";
    public static final String KEY_FEATURE1_LIST = "feature1_list";
    public static final String KEY_ENV_JSON = "env_json";
    public static final String KEY_ENHANCED_TASKS = "enhanced_tasks";

    private ShadowPrefs() {
    }

    private static StringFileSharedPreference prefs(Context context) {
        Context c = context != null ? context : ShadowUserInfo.context;
        return c == null ? null : new StringFileSharedPreference(c);
    }

    private static void putString(Context context, String key, String value) {
        StringFileSharedPreference prefs = prefs(context);
        if (prefs != null) {
            prefs.putString(key, value);
        }
    }

    public static void saveBehaviorsLogDegraded(int degraded) {
        putString(null, KEY_BEHAVIORS_LOG_DEGRADED, String.valueOf(degraded));
    }

    public static void saveFeature4PkgList(List<String> packages) {
        putString(null, KEY_FEATURE4_PKG_LIST, TextUtils.join(",", packages));
    }

    /** The apps whose cache is banned; context may be null for ShadowUserInfo's. */
    public static void saveban_cache_app(Context context, List<String> packages) {
        putString(context, KEY_BAN_CACHE_APP, TextUtils.join(",", packages));
    }

    public static void saveFeature1List(List<String> packages) {
        putString(null, KEY_FEATURE1_LIST, TextUtils.join(",", packages));
    }

    public static void saveEnvJson(String json) {
        putString(null, KEY_ENV_JSON, json);
    }

    public static void saveEnhancedTasks(String tasks) {
        putString(null, KEY_ENHANCED_TASKS, tasks);
    }
}

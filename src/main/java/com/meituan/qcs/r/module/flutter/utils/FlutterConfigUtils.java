package com.meituan.qcs.r.module.flutter.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flutter settings kept in private preferences ("qcs_flutter_config") so the Flutter side can read
 * them before the remote config arrives.
 */
public final class FlutterConfigUtils {

    static final String STORE = "qcs_flutter_config";
    static final String KEY_CAT_APP_ID = "cat_app_id";
    static final String KEY_BUILD_TYPE_RELEASE = "build_type_release";
    static final String KEY_PAGELESS = "pageless_enable";

    private static volatile boolean sPagelessEnable;

    private FlutterConfigUtils() {
    }

    private static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    /** Loads the saved switches into memory. */
    public static void initConfigInCache(Context context) {
        sPagelessEnable = store(context).getBoolean(KEY_PAGELESS, false);
    }

    public static void saveCatAppIdAndBuildType(Context context, String catAppId, boolean release) {
        store(context).edit().putString(KEY_CAT_APP_ID, catAppId).putBoolean(KEY_BUILD_TYPE_RELEASE, release).apply();
    }

    public static void savePagelessEnable(Context context, boolean enable) {
        sPagelessEnable = enable;
        store(context).edit().putBoolean(KEY_PAGELESS, enable).apply();
    }
}

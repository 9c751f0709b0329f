package com.meituan.qcs.r.android.map;

import android.content.Context;

import com.meituan.qcs.r.module.toolkit.AppContextProvider;

/**
 * Which map vendor the app draws and navigates with: "tencent", "amap", "baidu" or "meituan".
 * A setting (the "map_type" entry of the "qcs_map" preferences); "tencent" when unset.
 */
public final class MapAppConfig {

    public static final String PREFS = "qcs_map";
    public static final String KEY_MAP_TYPE = "map_type";
    public static final String DEFAULT_MAP_TYPE = "tencent";

    private MapAppConfig() {
    }

    public static String getMapType() {
        Context context = AppContextProvider.getContext();
        if (context == null) {
            return DEFAULT_MAP_TYPE;
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_MAP_TYPE, DEFAULT_MAP_TYPE);
    }

    public static void setMapType(Context context, String mapType) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_MAP_TYPE, mapType).apply();
    }
}

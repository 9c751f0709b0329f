// Stand-in for the log-reporting SDK (babel): keeps its configuration and logs each reported
// record to the Android log, tagged with the configured token.
package com.meituan.android.common.babel;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class Babel {
    private static volatile BabelConfig sConfig;

    private Babel() {
    }

    public static void init(Context context, BabelConfig config) {
        sConfig = config;
    }

    public static boolean isInit() {
        return sConfig != null;
    }

    public static void log(String type, String message, Map<String, Object> extras) {
        BabelConfig config = sConfig;
        Log.i("Babel", "[" + (config == null ? "" : config.getToken()) + "] " + type + ": " + message + (extras == null ? "" : " " + extras));
    }
}

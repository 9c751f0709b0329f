/* Stand-in for the map Flutter plugin's LogUtil: debug log. */
package com.meituan.mapsdk.flutter;

public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String msg) {
        android.util.Log.d("MapFlutter", msg == null ? "" : msg);
    }
}

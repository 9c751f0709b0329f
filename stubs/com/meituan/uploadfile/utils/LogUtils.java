/* Stand-in for the log-upload SDK's LogUtils: writes to the Android log. */
package com.meituan.uploadfile.utils;

public final class LogUtils {
    private LogUtils() {
    }

    public static void log(String msg) {
        android.util.Log.d("UploadFile", msg);
    }
}

package com.meituan.banma.bioassay.utils;

import android.util.Log;

import com.meituan.banma.bioassay.BioassayLogger;
import com.meituan.banma.bioassay.BioassayManager;

import java.util.Arrays;

/**
 * 活体检测日志：有接入方 BioassayLogger 时交给它，否则写 logcat
 */
public class LogUtils2 {

    private static final String PREFIX = "Bioassay-";

    public static void log(String tag, String msg) {
        BioassayLogger logger = BioassayManager.getInstance().getLogger();
        if (logger != null) {
            logger.info(PREFIX + tag, msg);
        } else {
            Log.i(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String[] lines) {
        log(tag, lines == null ? "null" : String.join("\n", lines));
    }

    public static void log(String tag, Object obj) {
        log(tag, String.valueOf(obj));
    }

    public static void log(String tag, Throwable e) {
        log(tag, Log.getStackTraceString(e));
    }

    public static void logLines(String tag, String[] lines) {
        log(tag, lines);
    }

    public static void logAll(String tag, String[] lines) {
        log(tag, lines);
    }

    public static void logObject(String tag, Object obj) {
        log(tag, obj instanceof Object[] ? Arrays.toString((Object[]) obj) : String.valueOf(obj));
    }

    public static void logError(String tag, Throwable e) {
        BioassayLogger logger = BioassayManager.getInstance().getLogger();
        if (logger != null) {
            logger.error(PREFIX + tag, Log.getStackTraceString(e));
        } else {
            Log.e(PREFIX + tag, "error", e);
        }
    }

    public static void logException(String tag, Throwable e) {
        logError(tag, e);
    }
}

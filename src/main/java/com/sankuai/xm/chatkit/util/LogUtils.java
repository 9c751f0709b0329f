package com.sankuai.xm.chatkit.util;

public final class LogUtils {
    private LogUtils() {
    }

    public static void log(String msg) {
        ChatKitLogger.debug(msg);
    }

    public static void info(String msg) {
        log(msg);
    }

    public static void logError(String msg) {
        ChatKitLogger.error(msg);
    }
}

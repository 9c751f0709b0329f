package com.sankuai.xm.chatkit.util;

/**
 * Log of the chat kit's lists.
 */
public final class Logger {
    private Logger() {
    }

    public static void info(String msg) {
        ChatKitLogger.info(msg);
    }

    public static void error(String msg) {
        ChatKitLogger.error(msg);
    }
}

package com.meituan.qcs.logger;

/**
 * Error records of app services.
 */
public class AppLogger {

    public static void e(String tag, Object message) {
        QLog.getInstance().write(Level.ERROR, tag, QLog.toText(message), null);
    }

    public static void e(String tag, Object message, Throwable throwable) {
        QLog.getInstance().write(Level.ERROR, tag, QLog.toText(message), throwable);
    }
}

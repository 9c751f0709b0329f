package com.meituan.qcs.logger;

/**
 * Info and warning records of the home page.
 */
public class LogHelper {

    public static void info(String tag, Object message) {
        QLog.getInstance().write(Level.INFO, tag, QLog.toText(message), null);
    }

    public static void warn(String tag, Object message) {
        QLog.getInstance().write(Level.WARN, tag, QLog.toText(message), null);
    }
}

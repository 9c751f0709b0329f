package com.meituan.qcs.logger;

/**
 * Plain info log entry.
 */
public class QcsLog {

    public static void log(String tag, Object message) {
        QLog.getInstance().write(Level.INFO, tag, QLog.toText(message), null);
    }

    public static void log(String tag, Object message, Throwable throwable) {
        QLog.getInstance().write(throwable == null ? Level.INFO : Level.ERROR, tag, QLog.toText(message), throwable);
    }
}

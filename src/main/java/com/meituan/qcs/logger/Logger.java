package com.meituan.qcs.logger;

/**
 * The app's event log: a name (tag) plus a message or a parameter map, optionally with the
 * error that went with it. Records go through {@link QLog}.
 */
public class Logger {

    private Logger() {
    }

    public static void log(String tag, Object content) {
        QLog.getInstance().write(Level.INFO, tag, QLog.toText(content), null);
    }

    public static void log(String tag, Object content, Throwable throwable) {
        QLog.getInstance().write(throwable == null ? Level.INFO : Level.ERROR, tag, QLog.toText(content), throwable);
    }

    public static void info(String tag, Object content) {
        QLog.getInstance().write(Level.INFO, tag, QLog.toText(content), null);
    }

    public static void error(String tag, Object content) {
        QLog.getInstance().write(Level.ERROR, tag, QLog.toText(content), null);
    }

    public static void error(String tag, Object content, Throwable throwable) {
        QLog.getInstance().write(Level.ERROR, tag, QLog.toText(content), throwable);
    }

    public static void logEvent(String event, Object params) {
        log(event, params);
    }

    public static void logEvent(String event, Object params, Throwable throwable) {
        log(event, params, throwable);
    }

    public static void logException(String tag, Object content, Throwable throwable) {
        QLog.getInstance().write(Level.ERROR, tag, QLog.toText(content), throwable);
    }

    public static void d(String tag, Object content) {
        QLog.getInstance().write(Level.DEBUG, tag, QLog.toText(content), null);
    }

    public static void i(String tag, Object content) {
        QLog.getInstance().write(Level.INFO, tag, QLog.toText(content), null);
    }

    public static void w(String tag, Object content) {
        QLog.getInstance().write(Level.WARN, tag, QLog.toText(content), null);
    }

    public static void e(String tag, Object content) {
        QLog.getInstance().write(Level.ERROR, tag, QLog.toText(content), null);
    }

    public static void e(String tag, Object content, Throwable throwable) {
        QLog.getInstance().write(Level.ERROR, tag, QLog.toText(content), throwable);
    }
}

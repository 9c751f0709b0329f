package com.meituan.qcs.logger;

/**
 * Warnings about failed user actions, with their parameters and the error.
 */
public class Statistics {

    public static void logWarning(String event, Object params, Throwable throwable) {
        QLog.getInstance().write(Level.WARN, event, QLog.toText(params), throwable);
    }
}

package com.meituan.qcs.logger;

/**
 * Debug records with a parameter map; an error given with it raises the record to error.
 */
public class LogUtil {

    public static void d(String tag, Object params) {
        QLog.getInstance().write(Level.DEBUG, tag, QLog.toText(params), null);
    }

    public static void d(String tag, Object params, Throwable throwable) {
        QLog.getInstance().write(throwable == null ? Level.DEBUG : Level.ERROR, tag, QLog.toText(params), throwable);
    }
}

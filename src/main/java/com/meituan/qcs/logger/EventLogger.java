package com.meituan.qcs.logger;

/**
 * User events (opening a page, pressing a switch) with their parameters.
 */
public class EventLogger {

    public static void log(String event, Object params) {
        QLog.getInstance().write(Level.INFO, event, QLog.toText(params), null);
    }
}

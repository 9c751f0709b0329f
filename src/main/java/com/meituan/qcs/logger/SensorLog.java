package com.meituan.qcs.logger;

/**
 * Log entry used by the safety sensors: {@code i} writes an info record.
 */
public class SensorLog {

    public static void i(String tag, Object message) {
        QLog.getInstance().write(Level.INFO, tag, QLog.toText(message), null);
    }
}

package com.meituan.qcs.logger;

/**
 * Short-named log entry used by the safety sensors: {@code a} writes an info record.
 */
public class SensorLog {

    public static void a(String tag, Object message) {
        QLog.getInstance().write(Level.INFO, tag, QLog.toText(message), null);
    }
}

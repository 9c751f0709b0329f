package com.meituan.qcs.logger;

/**
 * Log entry used by the video player: {@code i} writes an info record, {@code e} an
 * error record.
 */
public class VideoPlayerLog {

    public static void i(String tag, Object message) {
        QLog.getInstance().write(Level.INFO, tag, QLog.toText(message), null);
    }

    public static void e(String tag, Object message) {
        QLog.getInstance().write(Level.ERROR, tag, QLog.toText(message), null);
    }

    public static void e(String tag, Object message, Throwable throwable) {
        QLog.getInstance().write(Level.ERROR, tag, QLog.toText(message), throwable);
    }
}

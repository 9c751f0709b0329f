package com.meituan.qcs.carrier;

import com.meituan.qcs.logger.QcsLogger;

/** Business log lines of the carrier (report) channel: tag, event and message. */
public final class CarrierLogger {

    private CarrierLogger() {
    }

    public static void log(String tag, String event, String message) {
        QcsLogger.log(tag, event + ": " + message);
    }
}

package com.meituan.qcs.driver.service;

import com.meituan.qcs.logger.AppLogger;

/**
 * Log of the driver service.
 */
public class ServiceLogger {
    public static void log(String tag, String msg) {
        AppLogger.e("DriverService-" + tag, msg);
    }
}

package com.meituan.qcsr.android;

import com.meituan.qcsr.android.logging.LoggerConfig;
import com.meituan.qcsr.android.session.UserSession;

/**
 * The ids each log record carries: the logged-in rider, this device and the channel.
 */
final class LoggerIdProvider implements LoggerConfig.IdProvider {

    private LoggerIdProvider() {
    }

    static LoggerConfig.IdProvider create() {
        return new LoggerIdProvider();
    }

    @Override
    public String getUserId() {
        return UserSession.getInstance().getRiderId();
    }

    @Override
    public String getDeviceId() {
        return MApplication.getAppDeviceId();
    }

    @Override
    public String getChannel() {
        return MApplication.getChannel();
    }
}

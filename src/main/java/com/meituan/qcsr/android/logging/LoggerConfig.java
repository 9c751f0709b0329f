package com.meituan.qcsr.android.logging;

import android.content.Context;

/**
 * The logger settings of this app: the shared settings plus the provider of the ids every record
 * carries and an optional environment name.
 */
public class LoggerConfig extends com.meituan.qcs.logger.LoggerConfig {

    /** Supplies the ids written into each log record. */
    public interface IdProvider {
        String getUserId();

        String getDeviceId();

        String getChannel();
    }

    private final IdProvider idProvider;
    private final String environment;

    public LoggerConfig(Context context, String appId, IdProvider idProvider, String environment) {
        super(context, appId);
        this.idProvider = idProvider;
        this.environment = environment;
    }

    public IdProvider getIdProvider() {
        return idProvider;
    }

    public String getEnvironment() {
        return environment;
    }
}

package com.meituan.qcs.r.module.xvoice.facade;

/**
 * The app's identity for the voice assistant.
 */
public interface XVoiceConfig {
    String getBusinessName();

    int getPlatform();

    String getAppType();

    String getAppKey();

    String getChannel();

    String getSource();

    int getCatAppId();

    String getAppVersion();

    String getUserId();

    String getUuid();
}

package com.meituan.passport.network;

import android.text.TextUtils;

/**
 * Where the passport SDK sends its requests. The server address is a setting: the host app (or a
 * test) calls {@link #setBaseUrl}, or the "passport.base.url" system property names it; without
 * either, requests go to port 8420 of this machine.
 */
public final class PassportEnvironment {
    public static final String BASE_URL_PROPERTY = "passport.base.url";
    private static final String LOCAL_BASE_URL = "http://localhost:8420/";
    private static final PassportEnvironment INSTANCE = new PassportEnvironment();

    private String baseUrl;
    private ApiFactory apiFactory;
    private final DeviceProvider deviceProvider = new DeviceProvider();
    private final com.meituan.passport.environment.EnvironmentInfo environmentInfo = new com.meituan.passport.environment.EnvironmentInfo();
    private final com.meituan.passport.environment.UuidProvider uuidProvider = new com.meituan.passport.environment.UuidProvider();
    private final com.meituan.passport.config.TokenProvider tokenProvider = new com.meituan.passport.config.TokenProvider(uuidProvider);
    private final com.meituan.passport.config.LoginConfig loginConfig = new com.meituan.passport.config.LoginConfig();
    private final com.meituan.passport.config.OAuthManager oauthManager = new com.meituan.passport.config.OAuthManager();
    private final com.meituan.passport.service.CaptchaSource captchaSource = new com.meituan.passport.service.CaptchaSource();

    private PassportEnvironment() {
    }

    public static PassportEnvironment getInstance() {
        return INSTANCE;
    }

    public synchronized String getBaseUrl() {
        if (!TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }
        String configured = System.getProperty(BASE_URL_PROPERTY);
        if (!TextUtils.isEmpty(configured) && !configured.endsWith("/")) {
            configured = configured + "/";
        }
        return TextUtils.isEmpty(configured) ? LOCAL_BASE_URL : configured;
    }

    /**
     * Points the SDK at another server. Apis made before keep the old address.
     */
    public synchronized void setBaseUrl(String url) {
        if (url != null && !url.endsWith("/")) {
            url = url + "/";
        }
        baseUrl = url;
        apiFactory = null;
    }

    public synchronized ApiFactory getApiFactory() {
        if (apiFactory == null || !apiFactory.baseUrl.equals(getBaseUrl())) {
            apiFactory = new ApiFactory(getBaseUrl());
        }
        return apiFactory;
    }

    /**
     * The device's risk-check code provider used by login requests.
     */
    public DeviceProvider getDeviceProvider() {
        return deviceProvider;
    }

    /**
     * What the passport web pages are told about the host app.
     */
    public com.meituan.passport.environment.EnvironmentInfo getEnvironmentInfo() {
        return environmentInfo;
    }

    /**
     * The device token sign-up requests carry.
     */
    public com.meituan.passport.config.TokenProvider getTokenProvider() {
        return tokenProvider;
    }

    /**
     * The device id the passport web pages get.
     */
    public com.meituan.passport.environment.UuidProvider getUuidProvider() {
        return uuidProvider;
    }

    /**
     * How the app wants its login screen.
     */
    public com.meituan.passport.config.LoginConfig getLoginConfig() {
        return loginConfig;
    }

    /**
     * The third-party logins the app offers.
     */
    public com.meituan.passport.config.OAuthManager getOAuthManager() {
        return oauthManager;
    }

    /**
     * Hands out the keys of captcha pictures.
     */
    public com.meituan.passport.service.CaptchaSource getCaptchaSource() {
        return captchaSource;
    }
}

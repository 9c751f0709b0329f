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
}

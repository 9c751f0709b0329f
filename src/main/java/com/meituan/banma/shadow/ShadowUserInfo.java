package com.meituan.banma.shadow;

import android.content.Context;

/**
 * The app and user the shadow module works for: set by the host before a config is fetched.
 */
public final class ShadowUserInfo {

    public static volatile Context context;
    public static volatile String accessKey;
    public static volatile String appKey;
    public static volatile String mtUserId;
    public static volatile String token;

    private ShadowUserInfo() {
    }

    public static String getAccessKey() {
        return accessKey;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getMtuserid() {
        return mtUserId;
    }

    public static String getToken() {
        return token;
    }
}

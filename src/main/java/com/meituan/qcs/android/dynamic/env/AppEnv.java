package com.meituan.qcs.android.dynamic.env;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The app's environment as the dynamic-file module needs it: version code and server base URL.
 * Both are read or set at init; until then the version code is "" and the base URL points at
 * this machine.
 */
public class AppEnv {
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1/";

    private static final AppEnv INSTANCE = new AppEnv();

    private volatile String appVersionCode = "";
    private volatile String baseUrl = DEFAULT_BASE_URL;

    public static AppEnv getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String baseUrl) {
        if (context != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                appVersionCode = String.valueOf(info.versionCode);
            } catch (Throwable e) {
                appVersionCode = "";
            }
        }
        if (baseUrl != null && !baseUrl.isEmpty()) {
            this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        }
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}

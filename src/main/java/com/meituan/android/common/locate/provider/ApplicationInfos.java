package com.meituan.android.common.locate.provider;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Name and version of the host app ("platform"), read once from the package manager.
 */
public class ApplicationInfos {
    private static volatile ApplicationInfos sInstance;

    public String platformName;
    public String platformVersion;

    private ApplicationInfos(Context context) {
        platformName = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            platformVersion = info.versionName;
        } catch (Throwable e) {
            platformVersion = "";
        }
    }

    /** null for a null context */
    public static ApplicationInfos getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (sInstance == null) {
            synchronized (ApplicationInfos.class) {
                if (sInstance == null) {
                    sInstance = new ApplicationInfos(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return sInstance;
    }
}

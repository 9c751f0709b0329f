package com.meituan.qcs.r.module.toolkit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** The app's package, version name and version code from the PackageManager. */
public final class AppInfo {

    private static AppInfo instance;

    private final String packageName;
    private final String versionName;
    private final int versionCode;

    private AppInfo(Context context) {
        String name = "";
        int code = 0;
        this.packageName = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            name = info.versionName != null ? info.versionName : "";
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // keeps the empty values
        }
        this.versionName = name;
        this.versionCode = code;
    }

    public static synchronized AppInfo getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfo(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public static AppInfo getAppInfo() {
        return getInstance(AppContextProvider.getContext());
    }

    public static String getVersionName() {
        return getAppInfo().versionName;
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    public static int getVersionCode(Context context) {
        return getInstance(context).versionCode;
    }

    public String getPackageName() {
        return packageName;
    }
}

package com.sankuai.xm.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Descriptions of the app, the OS and the device that the IM link sends at login.
 */
public final class SystemUtils {
    private SystemUtils() {
    }

    /** "package/version/appId". */
    public static String getAppInfo(Context context, short appId) {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException ignored) {
            // version stays empty
        }
        return context.getPackageName() + "/" + version + "/" + appId;
    }

    public static String getOsInfo() {
        return "Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")";
    }

    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}

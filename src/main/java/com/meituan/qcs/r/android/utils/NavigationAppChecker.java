package com.meituan.qcs.r.android.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.meituan.qcs.r.module.toolkit.AppContextProvider;

/**
 * 检查手机上装了哪些外部导航应用（高德、百度、腾讯），以及本应用的版本号。
 */
public final class NavigationAppChecker {

    public static final String PACKAGE_GAODE = "com.autonavi.minimap";
    public static final String PACKAGE_BAIDU = "com.baidu.BaiduMap";
    public static final String PACKAGE_TENCENT = "com.tencent.map";

    private NavigationAppChecker() {
    }

    static boolean isInstalled(String packageName) {
        Context context = AppContextProvider.getContext();
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isGaoDeInstalled() {
        return isInstalled(PACKAGE_GAODE);
    }

    public static boolean isBaiduInstalled() {
        return isInstalled(PACKAGE_BAIDU);
    }

    public static boolean isTencentInstalled() {
        return isInstalled(PACKAGE_TENCENT);
    }

    /** 本应用的版本名，取不到时为 ""。 */
    public static String getAppVersion() {
        Context context = AppContextProvider.getContext();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

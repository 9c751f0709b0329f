package com.meituan.qcsr.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.R;
import com.sankuai.meituan.android.knb.KnbInitializer;

/**
 * Which navigation apps (Gaode, Baidu, Tencent maps) are installed, asked of the package manager;
 * as the web container's app checker it answers for any package. Also gives the logo text of the
 * about page: app name and version.
 */
public class MapAppChecker implements KnbInitializer.AppChecker {

    public static final String PACKAGE_GAODE = "com.autonavi.minimap";
    public static final String PACKAGE_BAIDU = "com.baidu.BaiduMap";
    public static final String PACKAGE_TENCENT = "com.tencent.map";

    private static MapAppChecker instance;

    private final Context context;

    private MapAppChecker(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static synchronized MapAppChecker getInstance(Context context) {
        if (instance == null) {
            instance = new MapAppChecker(context);
        }
        return instance;
    }

    @Override
    public boolean isAppInstalled(String packageName) {
        return isInstalled(context, packageName);
    }

    private static boolean isInstalled(Context context, String packageName) {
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

    public static boolean isGaodeInstalled() {
        return isInstalled(MApplication.getAppContext(), PACKAGE_GAODE);
    }

    public static boolean isBaiduInstalled() {
        return isInstalled(MApplication.getAppContext(), PACKAGE_BAIDU);
    }

    public static boolean isTencentInstalled() {
        return isInstalled(MApplication.getAppContext(), PACKAGE_TENCENT);
    }

    public static String getLogoText() {
        Context context = MApplication.getAppContext();
        if (context == null) {
            return "";
        }
        String name = context.getString(R.string.app_name);
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? name : name + " v" + info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return name;
        }
    }
}

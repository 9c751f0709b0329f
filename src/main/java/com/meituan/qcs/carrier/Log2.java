package com.meituan.qcs.carrier;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.util.Pair;

/**
 * Carrier 内部日志与设备网络信息。
 */
public class Log2 {
    private static final String PREFIX = "Carrier-";

    public static void info(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /**
     * first 为网络类型名（如 WIFI、MOBILE，无网络为 "none"），second 为子类型
     */
    public static Pair<String, Integer> getNetworkInfo() {
        NetworkInfo info = activeNetwork();
        if (info == null) {
            return new Pair<>("none", 0);
        }
        return new Pair<>(info.getTypeName(), info.getSubtype());
    }

    public static String getAppVersion() {
        Context context = SessionInfoProvider.getContext();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName == null ? "" : pi.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    private static NetworkInfo activeNetwork() {
        Context context = SessionInfoProvider.getContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}

package com.meituan.qcs.r.module.flutter.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.qcs.r.module.toolkit.AppContextProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the Flutter channels: the UI thread, request paths and the installed navigation
 * apps.
 */
public final class Utils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Package of each outside navigation app and the name the Flutter pages use for it. */
    private static final String[][] NAVIGATION_APPS = {
            {"com.autonavi.minimap", "gaode"},
            {"com.baidu.BaiduMap", "baidu"},
            {"com.tencent.map", "tencent"},
    };

    private Utils() {
    }

    /** Runs at once on the UI thread, otherwise posts there. */
    public static void runOnUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /**
     * A request path from Flutter as the network client takes it: trimmed and without leading
     * slashes, so it is resolved against the API base URL ("/v1/order" → "v1/order"). Null gives "".
     */
    public static String convertToFormatUrlPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String result = path.trim();
        while (result.startsWith("/")) {
            result = result.substring(1);
        }
        return result;
    }

    /** Names ("gaode", "baidu", "tencent") of the navigation apps installed on this device. */
    public static List<String> getInstalledNavigationApps() {
        List<String> apps = new ArrayList<>();
        Context context = AppContextProvider.getContext();
        if (context == null) {
            return apps;
        }
        PackageManager pm = context.getPackageManager();
        for (String[] app : NAVIGATION_APPS) {
            try {
                pm.getPackageInfo(app[0], 0);
                apps.add(app[1]);
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return apps;
    }
}

package com.meituan.qcs.r.android.dev;

import com.meituan.qcs.rider.android.AppBuildConfig;

/**
 * Developer tools (environment switch, mock location): available only in debug builds.
 */
public final class DevTools {

    private static volatile boolean sEnabled;

    private DevTools() {
    }

    public static void init() {
        sEnabled = AppBuildConfig.DEBUG;
    }

    public static boolean isEnabled() {
        return sEnabled;
    }
}

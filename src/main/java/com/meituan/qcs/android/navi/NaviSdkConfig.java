package com.meituan.qcs.android.navi;

import android.content.Context;

import com.meituan.qcs.android.navi.base.util.NaviUtils;

/**
 * Global set-up of the navigation views: the SDK switcher the app chose.
 */
public class NaviSdkConfig {
    private static volatile NaviSDKSwitcher sSwitcher;
    private static volatile boolean sInitialized;

    public static NaviSDKSwitcher getNaviSDKSwitcher() {
        return sSwitcher;
    }

    public static void setNaviSDKSwitcher(NaviSDKSwitcher switcher) {
        sSwitcher = switcher;
    }

    public static synchronized void init(Context context) {
        if (sInitialized || context == null) {
            return;
        }
        NaviUtils.init(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        sInitialized = true;
    }
}

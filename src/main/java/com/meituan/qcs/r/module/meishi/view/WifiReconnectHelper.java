package com.meituan.qcs.r.module.meishi.view;

import com.meituan.qcs.r.module.meishi.wifi.MSWifiManager;

/**
 * Tells the screens whether the camera link is being reached again after it was lost.
 */
public final class WifiReconnectHelper {

    private WifiReconnectHelper() {
    }

    public static boolean isReconnecting() {
        return MSWifiManager.getInstance().isScanning();
    }
}

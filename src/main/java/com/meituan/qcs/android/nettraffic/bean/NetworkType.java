package com.meituan.qcs.android.nettraffic.bean;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network the device is on.
 */
public enum NetworkType {
    wifi, mobile, other, none;

    public static NetworkType getConnType(Context context) {
        if (context == null) {
            return none;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return none;
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return wifi;
                case ConnectivityManager.TYPE_MOBILE:
                    return mobile;
                default:
                    return other;
            }
        } catch (Throwable e) {
            return none;
        }
    }
}

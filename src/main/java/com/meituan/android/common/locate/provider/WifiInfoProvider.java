package com.meituan.android.common.locate.provider;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Wi-Fi state for the locate SDK.
 */
public class WifiInfoProvider {
    private static volatile WifiInfoProvider sInstance;

    private final Context context;

    private WifiInfoProvider(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static WifiInfoProvider getInstance(Context context) {
        if (sInstance == null) {
            synchronized (WifiInfoProvider.class) {
                if (sInstance == null) {
                    sInstance = new WifiInfoProvider(context);
                }
            }
        }
        return sInstance;
    }

    /** Wi-Fi is the connected network. */
    public boolean isConnected() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Throwable e) {
            return false;
        }
    }
}

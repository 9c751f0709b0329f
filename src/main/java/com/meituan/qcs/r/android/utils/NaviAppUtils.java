package com.meituan.qcs.r.android.utils;

/**
 * The navigation app the driver chose, by its shown name (see {@link AddressUtils}).
 */
public final class NaviAppUtils {

    private NaviAppUtils() {
    }

    public static String getDefaultNaviApp() {
        return AddressUtils.getInstance().getValue();
    }
}

package com.meituan.qcs.r.android.utils;

import com.meituan.qcs.r.android.model.map.NavigationAppType;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The navigation app the driver chose (see {@link AddressUtils}).
 */
public final class NavigationAppUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private NavigationAppUtils() {
    }

    public static NavigationAppType getNavigationAppType() {
        return AddressUtils.getNavigationAppType();
    }
}

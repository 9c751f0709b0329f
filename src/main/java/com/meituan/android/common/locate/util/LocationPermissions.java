/*
 * Holds the one permission, coarse location, that LocationPermissionChecker checks through
 * LocationUtils.a.
 */
package com.meituan.android.common.locate.util;

import com.meituan.robust.ChangeQuickRedirect;

public class LocationPermissions {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String[] locationPermissions = new String[]{
            "android.permission.ACCESS_COARSE_LOCATION"};
}

/*
 * Static checks on a Context that report whether location can be used. Each method first asks the
 * Robust PatchProxy whether a patch replaces it, and if so returns the patched Boolean; otherwise
 * a null Context yields false. The remaining methods combine LocationUtils.j with LocationUtils.a,
 * applied to the permission array in LocationPermissions. The exception is lisbonHasPermission,
 * which asks the privacy permission guard directly.
 */
package com.meituan.android.common.locate.util;

import android.content.Context;
import android.os.Build;

import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LocationPermissionChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否获得粗略位置权限
     */
    public static boolean hasCoarseLocationPermission(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = LocationPermissionChecker.changeQuickRedirect;
        // hot-patch dispatch
        if (PatchProxy.isSupport(args, null, redirect, true, "62afbf75a109b564bc0f83bd8df46e83", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, true, "62afbf75a109b564bc0f83bd8df46e83");
        }

        if (context == null) {
            return false;
        }

        // Uses the shared LocationPermissions array, so any entry added there also changes
        // isLocationUsable and isLocationAvailableBySdk.
        return com.meituan.android.common.locate.util.LocationUtils.a(context, LocationPermissions.locationPermissions);
    }

    public static boolean lisbonHasPermission(Context context, String permission) {
        Object[] args = {context, permission};
        ChangeQuickRedirect redirect = LocationPermissionChecker.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "eec42863b23d87af81ec52d168dcaa19", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, true, "eec42863b23d87af81ec52d168dcaa19");
        }
        if (context != null) {
            // Only a checkPermission result above zero counts as granted; zero or a negative value
            // gives false. The scene string "Phone.read" is passed unchanged for whatever
            // permission is asked.
            return Privacy.createPermissionGuard().checkPermission(context, "Phone.read", permission) > 0;
        }
        return false;
    }

    /**
     * 是否打开定位服务开关
     */
    public static boolean isLocationServiceEnabled(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = LocationPermissionChecker.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "b808e37cd6fe9a9573027d26ddf21b9a", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, true, "b808e37cd6fe9a9573027d26ddf21b9a");
        }

        if (context == null) {
            return false;
        }

        // Unlike isLocationUsable, no permission check is made here, so the result rests on
        // LocationUtils.j alone.
        return com.meituan.android.common.locate.util.LocationUtils.j(context);
    }

    /**
     * 定位是否可用，系统条件是否具备 (定位开关是否打开，权限是否获得)
     */
    public static boolean isLocationUsable(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = LocationPermissionChecker.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "7233e0c07e6fbed6301d9ce33daccbe5", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, true, "7233e0c07e6fbed6301d9ce33daccbe5");
        }

        if (context == null) {
            return false;
        }

        // Both checks must pass to return true.
        return com.meituan.android.common.locate.util.LocationUtils.j(context) && com.meituan.android.common.locate.util.LocationUtils.a(context, LocationPermissions.locationPermissions);
    }

    public static boolean isLocationAvailableBySdk(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = LocationPermissionChecker.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "55d6c34353f9cb84c4781a64cf99faa1", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, true, "55d6c34353f9cb84c4781a64cf99faa1");
        }
        if (context == null) {
            return false;
        }
        // Below API level 29, either LocationUtils check alone is enough; from 29 on, only
        // LocationUtils.j decides. Example: on API 28 with j false and a true the result is true,
        // while on API 30 the same results give false.
        if (Build.VERSION.SDK_INT < 29) {
            // The || short-circuits, so LocationUtils.a runs only when LocationUtils.j is false.
            return LocationUtils.j(context) || LocationUtils.a(context, LocationPermissions.locationPermissions);
        }
        return LocationUtils.j(context);
    }

}

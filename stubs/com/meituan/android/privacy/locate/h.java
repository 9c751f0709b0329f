/* Stand-in for the privacy SDK's permission-checked loader factory of the locate SDK (shrunk name h). */
package com.meituan.android.privacy.locate;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import com.meituan.android.privacy.locate.lifecycle.c_2;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Stand-in for the privacy SDK's wrapper around the locate SDK's loader factory: it hands out a
 * master locator's loaders only while the app holds a location permission, and none otherwise.
 * The real wrapper is built against the locate SDK; this stand-in is compiled before it, so it
 * keeps the master locator as an Object and asks it for a loader through the locator's public
 * three-argument createLoader(context, strategy, settings).
 */
public class h {
    private final c_2 lifecycle;
    private final String token;
    private final Object masterLocator;

    private h(c_2 lifecycle, String token, Object masterLocator) {
        this.lifecycle = lifecycle;
        this.token = token;
        this.masterLocator = masterLocator;
    }

    public static h a(c_2 lifecycle, String token, Object masterLocator) {
        if (masterLocator == null) {
            throw new IllegalArgumentException("masterLocator is null");
        }
        return new h(lifecycle, token, masterLocator);
    }

    /**
     * @return the locator's loader for the strategy and settings, or null without a location
     * permission
     */
    @SuppressWarnings("unchecked")
    public <T> T b(Context context, Object strategy, Object settings) {
        if (context == null || !hasLocationPermission(context)) {
            return null;
        }
        for (Method method : masterLocator.getClass().getMethods()) {
            if ("createLoader".equals(method.getName()) && method.getParameterTypes().length == 3
                    && !Modifier.isStatic(method.getModifiers())) {
                try {
                    return (T) method.invoke(masterLocator, context, strategy, settings);
                } catch (ReflectiveOperationException | IllegalArgumentException e) {
                    throw new IllegalStateException("the master locator made no loader", e);
                }
            }
        }
        throw new IllegalStateException("not a master locator: " + masterLocator.getClass().getName());
    }

    private static boolean hasLocationPermission(Context context) {
        int pid = Process.myPid();
        int uid = Process.myUid();
        return context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, pid, uid) == PackageManager.PERMISSION_GRANTED
                || context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, pid, uid) == PackageManager.PERMISSION_GRANTED;
    }
}

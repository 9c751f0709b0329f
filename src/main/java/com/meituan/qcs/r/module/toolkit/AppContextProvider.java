package com.meituan.qcs.r.module.toolkit;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the modules. MApplication calls {@link #init} first thing;
 * before that (or in a process that never calls it) the running Application is looked up.
 */
public final class AppContextProvider {

    private static volatile Context appContext;

    private AppContextProvider() {
    }

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        if (appContext == null) {
            appContext = currentApplication();
        }
        return appContext;
    }

    public static Context getAppContext() {
        return getContext();
    }

    @SuppressLint("PrivateApi")
    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}

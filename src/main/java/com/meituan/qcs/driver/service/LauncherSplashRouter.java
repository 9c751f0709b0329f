package com.meituan.qcs.driver.service;

import android.content.Context;
import android.content.Intent;

import com.meituan.qcs.r.module.splash.api.SplashRouter;

/**
 * Opens the app through its launcher entry (the splash screen).
 */
public class LauncherSplashRouter implements SplashRouter {

    @Override
    public Intent getLaunchIntent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return intent != null ? intent : new Intent(Intent.ACTION_MAIN).setPackage(context.getPackageName());
    }
}

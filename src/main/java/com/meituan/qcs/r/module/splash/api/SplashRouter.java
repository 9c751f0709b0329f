package com.meituan.qcs.r.module.splash.api;

import android.content.Context;
import android.content.Intent;

/**
 * Builds the intent that opens the app at its splash (launcher) screen.
 */
public interface SplashRouter {
    Intent getLaunchIntent(Context context);
}

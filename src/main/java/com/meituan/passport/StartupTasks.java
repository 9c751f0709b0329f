package com.meituan.passport;

import android.app.Activity;

import com.meituan.passport.service.ServiceLocator;

/**
 * Work that a passport page starts a moment after it opens.
 */
final class StartupTasks {
    private StartupTasks() {
    }

    /**
     * Loads the stored user into UserCenter ahead of its first use.
     */
    static Runnable startupRunnable(Activity activity) {
        final android.content.Context context = activity.getApplicationContext();
        return () -> {
            ServiceLocator.getInstance().init(context);
            UserCenter.getInstance(context);
        };
    }
}

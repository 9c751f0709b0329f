package com.meituan.qcsr.android.ui;

/**
 * Posted by SplashActivity to ask for the permissions again once the current callback returned.
 */
final class PermissionRetryTask implements Runnable {

    private final SplashActivity activity;

    private PermissionRetryTask(SplashActivity activity) {
        this.activity = activity;
    }

    static Runnable create(SplashActivity activity) {
        return new PermissionRetryTask(activity);
    }

    @Override
    public void run() {
        activity.recheckPermissions();
    }
}

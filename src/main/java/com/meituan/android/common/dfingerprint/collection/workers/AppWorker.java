package com.meituan.android.common.dfingerprint.collection.workers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The fingerprint's app worker: facts about the installed app, read from the package manager.
 * create(context) gives the worker.
 */
public final class AppWorker {

    private final Context context;

    private AppWorker(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static AppWorker create(Context context) {
        return new AppWorker(context);
    }

    private PackageInfo info() throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    /** First install time of the app, in ms; "-" when unknown. */
    public String getFirstInstallTime() {
        try {
            return String.valueOf(info().firstInstallTime);
        } catch (Exception e) {
            return "-";
        }
    }

    /** Last update time of the app, in ms; "-" when unknown. */
    public String getLastUpdateTime() {
        try {
            return String.valueOf(info().lastUpdateTime);
        } catch (Exception e) {
            return "-";
        }
    }

    /** The package that installed the app; "-" when unknown (as for a side-loaded app). */
    public String getInstaller() {
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return installer == null ? "-" : installer;
        } catch (Exception e) {
            return "-";
        }
    }
}

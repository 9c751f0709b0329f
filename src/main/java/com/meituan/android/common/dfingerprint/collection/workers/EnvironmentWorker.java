package com.meituan.android.common.dfingerprint.collection.workers;

import android.content.Context;
import android.os.Debug;
import android.provider.Settings;

/**
 * The fingerprint's environment worker: whether the app runs under a debugger or with developer
 * options on. create(context) gives the worker.
 */
public final class EnvironmentWorker {

    private final Context context;

    private EnvironmentWorker(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static EnvironmentWorker create(Context context) {
        return new EnvironmentWorker(context);
    }

    /** 1 when a debugger is attached to this process, else 0. */
    public int getDebuggerConnected() {
        return Debug.isDebuggerConnected() ? 1 : 0;
    }

    /** 1 when the developer options are switched on, else 0. */
    public int getDevelopmentSettingsEnabled() {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1 ? 1 : 0;
    }
}

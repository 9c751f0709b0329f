package com.meituan.qcs.r.android.strategy;

import android.app.Application;

/**
 * Registers the app's strategies with the {@link StrategyManager}.
 */
public final class StrategyInitializer {

    private static volatile Application sApplication;

    private StrategyInitializer() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }
}

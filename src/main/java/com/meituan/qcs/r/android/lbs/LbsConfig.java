package com.meituan.qcs.r.android.lbs;

import android.content.Context;

/**
 * Locating settings of the app: remembered at start-up for the locating module, which takes its
 * fixes from the provider the config ("mtlocation") names, as each config is stored.
 */
public final class LbsConfig {

    private static volatile Context sContext;

    private LbsConfig() {
    }

    public static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
        if (sContext != null) {
            // the locating SDK's provider ("mt") when the config asks for it; it locates through
            // the navigation SDK's locate controller
            com.meituan.sankuai.navisdk.api.inside.adapter.locate.LocateManager.getController().setContext(sContext);
            // followed now and again each time a config is stored, so a config loaded at this
            // start already picks the provider
            com.meituan.qcs.r.module.config.ConfigManager.getInstance().observeConfig().subscribe(config ->
                    com.meituan.qcs.android.location.switchh.LocationSwitch.setEnabled(sContext,
                            com.meituan.qcs.android.location.meituan.MTLocationProvider.PROVIDER_KEY,
                            com.meituan.qcs.r.module.config.ConfigManager.getInstance().getSwitches().getBoolean("mtlocation", false)));
        }
    }

    public static boolean isInitialized() {
        return sContext != null;
    }

    public static Context getContext() {
        return sContext;
    }
}

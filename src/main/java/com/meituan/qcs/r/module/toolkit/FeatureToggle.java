package com.meituan.qcs.r.module.toolkit;

/**
 * Feature switches and small feature state kept on the device ("qcs_feature_toggle"), e.g.
 * "open_nav", "nav_day_night", "dev_enabled".
 */
public final class FeatureToggle extends PreferenceStore {

    private static FeatureToggle instance;

    private FeatureToggle() {
        super(AppContextProvider.getContext(), "qcs_feature_toggle");
    }

    public static synchronized FeatureToggle getInstance() {
        if (instance == null) {
            instance = new FeatureToggle();
        }
        return instance;
    }
}

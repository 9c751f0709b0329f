package com.meituan.qcs.r.navigation;

import com.meituan.qcs.r.module.toolkit.FeatureToggle;

/**
 * Entry for the navigation switches other modules read or flip: the navigation mode (which engine
 * guides the driver, kept in {@link FeatureToggle}) and the two developer switches, which are
 * stored through {@link NavigationSettings}.
 */
public final class NavigationHelper {

    /** Guidance by the map SDK's own navigation. */
    public static final int MODE_SDK = 1;
    /** Guidance by the in-house navigation engine. */
    public static final int MODE_INNER = 2;

    private static final String KEY_MODE = "navigation_mode";

    private static final NavigationHelper INSTANCE = new NavigationHelper();

    private NavigationHelper() {
    }

    public static NavigationHelper getInstance() {
        return INSTANCE;
    }

    /** The navigation mode; {@link #MODE_SDK} until another is set. */
    public int getMode() {
        return FeatureToggle.getInstance().getInt(KEY_MODE, MODE_SDK);
    }

    public void setMode(int mode) {
        FeatureToggle.getInstance().putInt(KEY_MODE, mode);
    }

    public void setSimulateEnabled(boolean enabled) {
        NavigationSettings.getInstance().setSimulateEnabled(enabled);
    }

    public boolean isSimulateEnabled() {
        return NavigationSettings.getInstance().isSimulateEnabled();
    }

    public void setNaviFailEnabled(boolean enabled) {
        NavigationSettings.getInstance().setNaviFailEnabled(enabled);
    }

    public boolean isNaviFailEnabled() {
        return NavigationSettings.getInstance().isNaviFailEnabled();
    }
}

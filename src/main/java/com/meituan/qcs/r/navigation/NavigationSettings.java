package com.meituan.qcs.r.navigation;

import com.meituan.qcs.r.android.model.map.NavigationAppType;
import com.meituan.qcs.r.module.toolkit.FeatureToggle;

/**
 * The driver's navigation choices, kept in {@link FeatureToggle}: whether navigation opens on its
 * own ("open_nav", the key the settings page uses), the default navigation app, and the two
 * developer switches (simulated driving, forced route failure).
 */
public final class NavigationSettings {

    private static final String KEY_OPEN_NAV = "open_nav";
    private static final String KEY_DEFAULT_APP = "default_navigation_app";
    private static final String KEY_SIMULATE = "navi_simulate_enabled";
    private static final String KEY_NAVI_FAIL = "navi_fail_enabled";

    private static final NavigationSettings INSTANCE = new NavigationSettings();

    private NavigationSettings() {
    }

    public static NavigationSettings getInstance() {
        return INSTANCE;
    }

    public boolean isOpenNavigation() {
        return FeatureToggle.getInstance().getBoolean(KEY_OPEN_NAV, false);
    }

    public void setOpenNavigation(boolean open) {
        FeatureToggle.getInstance().putBoolean(KEY_OPEN_NAV, open);
    }

    /** The chosen app; Inner (the built-in navigation) when none was chosen or it is unknown. */
    public NavigationAppType getDefaultNavigationApp() {
        String name = FeatureToggle.getInstance().getString(KEY_DEFAULT_APP, null);
        if (name != null) {
            for (NavigationAppType type : NavigationAppType.values()) {
                if (type.name().equals(name)) {
                    return type;
                }
            }
        }
        return NavigationAppType.Inner;
    }

    public void setDefaultNavigationApp(NavigationAppType type) {
        FeatureToggle.getInstance().putString(KEY_DEFAULT_APP, (type == null ? NavigationAppType.Inner : type).name());
    }

    public boolean isSimulateEnabled() {
        return FeatureToggle.getInstance().getBoolean(KEY_SIMULATE, false);
    }

    public void setSimulateEnabled(boolean enabled) {
        FeatureToggle.getInstance().putBoolean(KEY_SIMULATE, enabled);
    }

    public boolean isNaviFailEnabled() {
        return FeatureToggle.getInstance().getBoolean(KEY_NAVI_FAIL, false);
    }

    public void setNaviFailEnabled(boolean enabled) {
        FeatureToggle.getInstance().putBoolean(KEY_NAVI_FAIL, enabled);
    }
}

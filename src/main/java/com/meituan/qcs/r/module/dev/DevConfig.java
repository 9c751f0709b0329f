package com.meituan.qcs.r.module.dev;

import com.meituan.qcs.android.navi.base.enums.NaviSDKType;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.r.navigation.NavigationSettings;

/** Developer switches, kept in the "debug" preferences: navigation (map SDK, simulation, failure). */
public final class DevConfig {

    /** The navigation switches. */
    public static final class NavConfig {

        public boolean isSimulateEnabled() {
            return NavigationSettings.getInstance().isSimulateEnabled();
        }

        public void setSimulateEnabled(boolean enabled) {
            NavigationSettings.getInstance().setSimulateEnabled(enabled);
        }

        public boolean isNaviFailEnabled() {
            return NavigationSettings.getInstance().isNaviFailEnabled();
        }

        public void setNaviFailEnabled(boolean enabled) {
            NavigationSettings.getInstance().setNaviFailEnabled(enabled);
        }

        /** The navigation SDK to use (read back by the page as "map_sdk"); null clears it. */
        public void setMapSdk(NaviSDKType type) {
            PreferenceStore.of("debug").putString("map_sdk", type == null ? null : type.name());
        }
    }

    private static final DevConfig INSTANCE = new DevConfig();

    public final NavConfig navConfig = new NavConfig();

    private DevConfig() {
    }

    public static DevConfig getInstance() {
        return INSTANCE;
    }
}

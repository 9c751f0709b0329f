package com.meituan.qcs.r.android.moduleconfig.orderonroad;

import com.meituan.qcs.r.android.model.map.NavigationAppType;
import com.meituan.qcs.r.android.utils.AddressUtils;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.onroad.IOnRoadConfigService;

/**
 * The on-road settings the app hands to the modules. Navigation guidance follows the remote switch
 * "enableNaviGuide" (on by default) and the driver's choice of navigation app.
 */
public final class OnRoadConfigHolder {

    private static final OnRoadConfigHolder INSTANCE = new OnRoadConfigHolder();

    /** Navigation guidance settings. */
    public static class NaviConfig {
        public boolean isNaviGuideEnabled() {
            return ConfigManager.getInstance().getSwitches().getBoolean("enableNaviGuide", true);
        }

        public NavigationAppType getNaviAppType() {
            return AddressUtils.getNavigationAppType();
        }
    }

    public volatile IOnRoadConfigService.StatusConfig statusConfig = new IOnRoadConfigService.StatusConfig() {
    };
    public volatile IOnRoadConfigService.RouteConfig routeConfig = new IOnRoadConfigService.RouteConfig() {
    };
    public volatile IOnRoadConfigService.PriceConfig priceConfig = new IOnRoadConfigService.PriceConfig() {
    };
    public volatile IOnRoadConfigService.OrderConfig orderConfig = new IOnRoadConfigService.OrderConfig() {
    };
    public volatile NaviConfig naviConfig = new NaviConfig();

    private OnRoadConfigHolder() {
    }

    public static OnRoadConfigHolder getInstance() {
        return INSTANCE;
    }
}

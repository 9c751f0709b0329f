package com.meituan.sankuai.navisdk_ui.guide.enginetype;

import com.meituan.sankuai.navisdk.api.inside.Navigator;
import com.meituan.sankuai.navisdk.init.InitManager;
import com.meituan.sankuai.navisdk.tbt.model.constant.NaviRouteMode;
import com.meituan.sankuai.navisdk_ui.shield.BaseNaviAgent;

/**
 * Which engine the navigation runs: the riding/walking (RW) one or the driving one, by route mode.
 */
public class EngineTypeHelper {

    /**
     * @return whether the navigation runs in a riding or walking mode
     */
    public static boolean isRW(BaseNaviAgent agent) {
        NaviRouteMode mode = Navigator.getInstance().getNaviRouteMode();
        return mode == NaviRouteMode.RIDE_ROUTE || mode == NaviRouteMode.RIDE_E_BIKE_ROUTE || mode == NaviRouteMode.WALK_ROUTE;
    }

    /**
     * The listener hears each route mode change until the agent's view is destroyed.
     */
    public static void addListener(BaseNaviAgent agent, final EngineTypeListener listener) {
        if (agent == null || listener == null) {
            return;
        }
        final Navigator.OnNaviRouteModeChangeListener modeListener = new Navigator.OnNaviRouteModeChangeListener() {
            @Override
            public void onNaviRouteModeChanged(NaviRouteMode oldMode, NaviRouteMode currentMode) {
                InitManager.InfoProvider infoProvider = Navigator.getInstance().getInfoProvider();
                listener.run(infoProvider != null && infoProvider.isCloudTest(), oldMode, currentMode);
            }
        };
        Navigator.getInstance().addNaviRouteModeChangeListener(modeListener);
        if (agent.getAgentManager() != null) {
            agent.getAgentManager().addOnDestroyAction(new Runnable() {
                @Override
                public void run() {
                    Navigator.getInstance().removeNaviRouteModeChangeListener(modeListener);
                }
            });
        }
    }
}

package com.meituan.sankuai.navisdk_ui.guide.enginetype;

import com.meituan.sankuai.navisdk.tbt.model.constant.NaviRouteMode;

/**
 * Hears the navigation's route mode (engine type) change.
 */
public interface EngineTypeListener {
    void run(boolean isCloudTest, NaviRouteMode oldMode, NaviRouteMode currentMode);
}

package com.meituan.sankuai.navisdk.routeguide;

/**
 * Guidance along the planned route.
 */
public interface IRouteGuideManager {

    /**
     * Hands the cloud multi-path switch (business config mt_navi_multi_path) to the engine.
     */
    void syncMultiPathSwitch4Tbt();
}

package com.meituan.sankuai.map.navi.naviengine.dynamic;

/**
 * Told when the engine has taken a dynamic bundle (or refused it).
 */
public interface NaviDynamicObserver {
    void onDynamicBundleUpdated(String name, String version, boolean success);
}

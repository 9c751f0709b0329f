package com.meituan.sankuai.map.navi.naviengine;

/**
 * Receives the log lines the locate engine writes (LocateEngineJni.onLogCallback).
 */
public interface LocateModeObserver {
    void onLogCallback(String log);
}

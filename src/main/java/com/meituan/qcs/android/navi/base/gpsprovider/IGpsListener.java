package com.meituan.qcs.android.navi.base.gpsprovider;

import com.meituan.qcs.android.navi.base.entry.NaviLocation;

/**
 * Receives the fixes (and location events) a GPS provider gives navigation.
 */
public interface IGpsListener {
    void onLocationChanged(NaviLocation naviLocation, int errorCode, String msg);

    void onEventReceived(String eventName, int eventType, String msg);
}

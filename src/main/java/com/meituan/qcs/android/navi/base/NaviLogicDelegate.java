package com.meituan.qcs.android.navi.base;

import com.meituan.qcs.android.navi.base.entry.NaviLocation;

/**
 * The navigation logic of an SDK view: a navigator that is fed the device's fixes and events.
 */
public interface NaviLogicDelegate extends Navigator {
    void onLocationChanged(NaviLocation location, int errorCode, String msg);

    void onEventReceived(String eventName, int eventType, String msg);

    void setMockGpsStateListener(OnMockGpsStateChangedListener listener);
}

package com.meituan.qcs.android.navi.base;

/**
 * Told when the navigator switches to or from simulated (mock) GPS.
 */
public interface OnMockGpsStateChangedListener {
    void onUseMockGpsStateChanged(boolean isUseMockGps);
}

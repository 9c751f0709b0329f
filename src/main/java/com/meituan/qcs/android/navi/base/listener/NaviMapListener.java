package com.meituan.qcs.android.navi.base.listener;

/**
 * Map-side events of the navigation view: map loaded, day/night switch and the traffic layer switch.
 */
public interface NaviMapListener {
    void onMapLoaded();

    void onNightModeChanged(boolean night);

    void onTrafficSwitch(boolean enabled);
}

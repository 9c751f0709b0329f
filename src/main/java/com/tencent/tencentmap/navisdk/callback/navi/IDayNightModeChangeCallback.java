package com.tencent.tencentmap.navisdk.callback.navi;

/**
 * Told when the navigation switches between day and night display.
 */
public interface IDayNightModeChangeCallback {
    void onDayNightModeChanged(boolean isNight);
}

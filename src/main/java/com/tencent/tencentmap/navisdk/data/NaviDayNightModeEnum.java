package com.tencent.tencentmap.navisdk.data;

/**
 * Day/night display of the navigation.
 */
public enum NaviDayNightModeEnum {
    AUTO,
    DAY,
    NIGHT
}

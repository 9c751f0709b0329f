package com.tencent.tencentmap.navisdk.data;

/**
 * How the map follows the car while navigating.
 */
public enum NaviMapTypeEnum {
    NAV_3D_CAR_UP,
    NAV_2D_CAR_UP,
    NAV_2D_NORTH_UP
}

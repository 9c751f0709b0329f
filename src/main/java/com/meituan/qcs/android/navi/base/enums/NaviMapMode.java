package com.meituan.qcs.android.navi.base.enums;

/**
 * How the navigation map follows the car.
 */
public enum NaviMapMode {
    NAVIGATION_2D, NAVIGATION_3D, OVERVIEW, OVERVIEW_2D, REMAINING
}

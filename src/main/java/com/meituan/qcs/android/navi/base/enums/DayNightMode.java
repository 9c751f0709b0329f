package com.meituan.qcs.android.navi.base.enums;

/**
 * Map colours by time of day.
 */
public enum DayNightMode {
    AUTO, DAY, NIGHT
}

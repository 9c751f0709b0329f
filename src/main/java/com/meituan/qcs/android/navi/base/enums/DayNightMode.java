package com.meituan.qcs.android.navi.base.enums;

/**
 * Map colours by time of day.
 */
public enum DayNightMode {
    AUTO, DAY, NIGHT;

    /**
     * 按名称取模式；名称为空或不认识时为 {@link #AUTO}。
     */
    public static DayNightMode fromName(String name) {
        if (name != null) {
            for (DayNightMode mode : values()) {
                if (mode.name().equalsIgnoreCase(name)) {
                    return mode;
                }
            }
        }
        return AUTO;
    }
}

package com.meituan.qcs.r.module.dn.api;

/**
 * Day/night display mode: follow the time of day (AUTO, 0), always day (DAY, 1) or always night
 * (NIGHT, 2). The number is what the Flutter pages send and read.
 */
public enum DayNightMode {
    AUTO(0),
    DAY(1),
    NIGHT(2);

    private final int value;

    DayNightMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The mode with this number; AUTO for an unknown one. */
    public static DayNightMode fromValue(int value) {
        for (DayNightMode mode : values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        return AUTO;
    }

    /** The mode with this name; AUTO for null or an unknown name. */
    public static DayNightMode fromName(String name) {
        for (DayNightMode mode : values()) {
            if (mode.name().equals(name)) {
                return mode;
            }
        }
        return AUTO;
    }
}

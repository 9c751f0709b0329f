package com.meituan.sankuai.navisdk_ui.utils;

/**
 * Shared values of the navigation views.
 */
public class UiConstants {

    private UiConstants() {
    }

    /**
     * Drawing order (z-index) of the navigation markers.
     */
    public static class MarkerIndex {
        /** the car marker */
        public static final int VEHICLE_Z_INDEX = 3000000;
    }
}

/*
 * Converts compass bearings to signed headings and back; for example, 270 becomes -(360-270) =
 * -90, and -90 becomes 360-90 = 270.
 */
package com.meituan.android.common.locate.megrez.library.utils;

public class Utils {

    public static float convertBearing2MegrezHeading(float bearing) {
        return bearing < 180 ? bearing : -(360 - bearing);
    }

    public static float convertMegrezHeading2Bearing(float megrezHeading) {
        return megrezHeading < 0 ? 360 + megrezHeading : megrezHeading;
    }
}

package com.meituan.android.common.locate.provider;

/**
 * Road matching of location fixes. Only the travel modes are held here; the switch table over
 * them is RoadMatchProvider$1.
 */
public class RoadMatchProvider {

    /**
     * The way the device moves along the road: by bike or by car.
     */
    public enum MODE {
        RIDING,
        DRIVING
    }
}

package com.meituan.sankuai.navisdk.location;

/**
 * Coordinate system of a location handed to the SDK.
 */
public enum CoordinateType {
    /** GPS (WGS-84) */
    WGS84,
    /** China's offset system used by the maps (GCJ-02) */
    GCJ
}

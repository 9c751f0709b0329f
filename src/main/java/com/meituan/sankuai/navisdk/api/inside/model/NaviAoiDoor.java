package com.meituan.sankuai.navisdk.api.inside.model;

/**
 * The gate of the destination's area (AOI) a route ends at.
 */
public class NaviAoiDoor {
    private final String mid;
    private final NaviPoint point;
    private final String dataVersion;
    private final String name;

    public NaviAoiDoor(String mid, NaviPoint point, String dataVersion, String name) {
        this.mid = mid;
        this.point = point;
        this.dataVersion = dataVersion;
        this.name = name;
    }

    public String getMid() {
        return mid;
    }

    public NaviPoint getPoint() {
        return point;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public String getName() {
        return name;
    }
}

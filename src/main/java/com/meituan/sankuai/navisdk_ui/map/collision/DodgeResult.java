package com.meituan.sankuai.navisdk_ui.map.collision;

/**
 * Where a bubble goes. Its callers also give the index of the chosen bubble shape and whether a
 * fallback was taken; nothing reads those, so only the place is kept.
 */
public class DodgeResult {
    private final LocationPoint point;

    public DodgeResult(LocationPoint point, int rectIndex, boolean fallback) {
        this.point = point;
    }

    public LocationPoint getPoint() {
        return point;
    }
}

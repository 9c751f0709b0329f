package com.meituan.sankuai.navisdk_ui.map.collision;

/**
 * Where a bubble goes: the chosen place (its callers also name the index of the chosen bubble
 * shape and whether no place kept clear so a fallback was taken).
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

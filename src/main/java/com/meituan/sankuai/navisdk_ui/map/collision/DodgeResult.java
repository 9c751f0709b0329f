package com.meituan.sankuai.navisdk_ui.map.collision;

/**
 * Where a bubble goes: the chosen place, the index of the chosen bubble shape, and whether no
 * place kept clear so a fallback was taken.
 */
public class DodgeResult {
    private final LocationPoint point;
    private final int rectIndex;
    private final boolean fallback;

    public DodgeResult(LocationPoint point, int rectIndex, boolean fallback) {
        this.point = point;
        this.rectIndex = rectIndex;
        this.fallback = fallback;
    }

    public LocationPoint getPoint() {
        return point;
    }

    public int getRectIndex() {
        return rectIndex;
    }

    public boolean isFallback() {
        return fallback;
    }
}

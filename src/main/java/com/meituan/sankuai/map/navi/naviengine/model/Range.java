package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

/**
 * A span along a link (min/max, in the link's units).
 */
@Keep
public class Range {
    private int min;
    private int max;

    public Range(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }
}

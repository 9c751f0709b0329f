package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

/**
 * A road name over a span of shape points.
 */
@Keep
public class NaviLinkName {
    private String name;
    private Range range;

    public NaviLinkName(String name, Range range) {
        this.name = name;
        this.range = range;
    }

    public String getName() {
        return name;
    }

    public Range getRange() {
        return range;
    }
}

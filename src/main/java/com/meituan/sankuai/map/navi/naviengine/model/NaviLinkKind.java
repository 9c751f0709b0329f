package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

/**
 * The kind of road over a span of a link.
 */
@Keep
public class NaviLinkKind {
    private int kind;
    private Range range;

    public NaviLinkKind(int kind, Range range) {
        this.kind = kind;
        this.range = range;
    }

    public int getKind() {
        return kind;
    }

    public Range getRange() {
        return range;
    }
}

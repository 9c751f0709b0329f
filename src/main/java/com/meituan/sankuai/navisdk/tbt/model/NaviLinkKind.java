package com.meituan.sankuai.navisdk.tbt.model;

/**
 * The kind of road (main road, ramp, tunnel, ...) over a span of a link.
 */
public class NaviLinkKind {
    public int kind;
    public Range range;
}

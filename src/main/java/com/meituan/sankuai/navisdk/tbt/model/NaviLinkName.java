package com.meituan.sankuai.navisdk.tbt.model;

/**
 * A road name over a span of shape points.
 */
public class NaviLinkName {
    public String name;
    public Range range;
}

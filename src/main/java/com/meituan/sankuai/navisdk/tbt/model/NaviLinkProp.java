package com.meituan.sankuai.navisdk.tbt.model;

/**
 * Property flags of a link.
 */
public class NaviLinkProp {
    public int props;
}

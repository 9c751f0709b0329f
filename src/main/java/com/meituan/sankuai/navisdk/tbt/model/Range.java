package com.meituan.sankuai.navisdk.tbt.model;

/**
 * A span of a link: min/max for link kinds, shapeMin/shapeMax (shape point indexes) for names.
 */
public class Range {
    public int min;
    public int max;
    public int shapeMin;
    public int shapeMax;
}

package com.meituan.sankuai.navisdk.tbt.model;

/**
 * Road condition colours of a route stretch: blue unknown, green smooth, yellow slow, red jam,
 * purple closed.
 */
public enum NaviRoadConditionType {
    BLUE, GREEN, YELLOW, RED, PURPLE
}

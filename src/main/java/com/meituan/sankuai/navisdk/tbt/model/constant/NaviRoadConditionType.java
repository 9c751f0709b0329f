package com.meituan.sankuai.navisdk.tbt.model.constant;

/**
 * Road condition colours: blue unknown, green smooth, yellow slow, red jam, purple heavy jam.
 */
public enum NaviRoadConditionType {
    BLUE, GREEN, YELLOW, RED, PURPLE
}

package com.meituan.sankuai.navisdk.tbt.model.constant;

/**
 * Kind of a direction sign.
 */
public enum DirectionType {
    UNKNOWN,
    ENTRANCE,
    EXIT,
    DIRECTION
}

package com.tencent.tencentmap.navisdk.data;

/**
 * Kind of navigation.
 */
public enum NaviTypeEnum {
    CAR,
    WALK,
    BIKE
}

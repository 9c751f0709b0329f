package com.meituan.qcs.android.navi.base.enums;

/**
 * What a direction sign points to.
 */
public enum DirectionType {
    UNKNOWN, DIRECTION, ENTRANCE, EXIT
}

/*
 * Bit-flag constants for point kinds, combined with | and tested with &.
 */
package com.meituan.sankuai.map.navi.naviengine.enums;

import com.meituan.robust.ChangeQuickRedirect;

public class NaviPointType {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int NONE = 0;
    public static final int SHAPE_POINT = 1 << 0;
    public static final int TRAFFIC_POINT = 1 << 1;
    /**
     * Equals 3, so (type & TRAFFIC_POINT) != 0 holds for it.
     */
    public static final int SHAPE_AND_TRAFFIC_POINT = SHAPE_POINT | TRAFFIC_POINT;
}

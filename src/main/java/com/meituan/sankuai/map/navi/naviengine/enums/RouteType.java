/*
 * Plain int codes for route kinds; values run 0 to 6, then jump to 20 to 22.
 */
package com.meituan.sankuai.map.navi.naviengine.enums;

import com.meituan.robust.ChangeQuickRedirect;

public class RouteType {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * NONE is -1, not 0, so an int field left at its Java default of 0 reads as NORMAL rather than
     * NONE.
     */
    public static final int NONE = -1;
    public static final int NORMAL = 0;
    public static final int YAW = 1;
    public static final int REFRESH = 2;
    public static final int ETA_TRAFFIC_TIMER = 3;
    public static final int MUTIROUTE_REQUEST = 4;
    public static final int SWITCH_PARALLEL_ROAD = 5;
    public static final int YAW_ALTERNATIVE_ROAD_REFRESH = 6;

    public static final int CHANGE_JNYPNT = 20;
    public static final int ROUTE_TYPE_CHANGE_STRATEGE = 21;
    public static final int EXTEND_ROUTE = 22;
}

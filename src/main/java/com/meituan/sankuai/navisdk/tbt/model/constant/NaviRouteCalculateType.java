/*
 * Integer codes for route calculation types, held as constants in a class with no behavior.
 */
package com.meituan.sankuai.navisdk.tbt.model.constant;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class NaviRouteCalculateType {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The values are not contiguous (0 to 5 and 20 to 22, with NONE at -1), so they cannot index
     * an array or be checked as a range.
     */
    public static final int CHANGE_JNYPNT = 20;
    public static final int DEFAULT = 0;
    public static final int ETA_TRAFFIC_TIMER = 3;
    public static final int MUTIROUTE_REQUEST = 4;
    public static final int NONE = -1;
    public static final int REFRESH = 2;
    public static final int ROUTE_TYPE_CHANGE_STRATEGY = 21;
    public static final int SELECT_ROUTE = 22;
    public static final int SWITCH_PARALLEL_ROAD = 5;
    public static final int YAW = 1;
}

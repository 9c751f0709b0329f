/*
 * Int codes for waypoint removal strategies, with UNKNOWN at -1 below DEFAULT at 0 and MANUALLY at
 * 1.
 */
package com.meituan.sankuai.map.navi.naviengine.enums;

import com.meituan.robust.ChangeQuickRedirect;

public class WaypointRemovedStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int UNKNOWN = -1;

    public static final int DEFAULT = 0;
    public static final int MANUALLY = 1;
}

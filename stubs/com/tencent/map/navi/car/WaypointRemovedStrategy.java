/* Stand-in for the Tencent navigation SDK's WaypointRemovedStrategy. */
package com.tencent.map.navi.car;

public enum WaypointRemovedStrategy {
    Default, Manually
}

/* Stand-in for the Tencent navigation SDK's RouteChangedReason. */
package com.tencent.map.navi.data;

public enum RouteChangedReason {
    RouteChangedReasonNone, RouteChangedReasonNewCar, RouteChangedReasonFasterRoute, RouteChangedReasonByUser,
    RouteChangedReasonStrategy, RouteChangedReasonTflUpdated, RouteChangedReasonVehicalLimit
}

package com.meituan.qcs.android.navi.base.enums;

/**
 * Why the route being followed changed.
 */
public enum RouteChangedReason {
    Unknown, ByApi, Faster, ByClicked, DrivingIn, RoadClosed, LimitChanged
}

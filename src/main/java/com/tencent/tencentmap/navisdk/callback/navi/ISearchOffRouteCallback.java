package com.tencent.tencentmap.navisdk.callback.navi;

/**
 * Told when the car has left the route and a new route is searched.
 */
public interface ISearchOffRouteCallback {
    void onOffRoute();
}

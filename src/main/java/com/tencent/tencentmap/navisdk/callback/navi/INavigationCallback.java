package com.tencent.tencentmap.navisdk.callback.navi;

/**
 * Guidance while navigating: what is left of the route, and arrival.
 */
public interface INavigationCallback {
    void onStartNavi();

    /**
     * @param leftDistance metres to the destination
     * @param leftTime     seconds to the destination
     */
    void onUpdateLeftInfo(int leftDistance, int leftTime);

    void onArriveDestination();

    void onStopNavi();
}

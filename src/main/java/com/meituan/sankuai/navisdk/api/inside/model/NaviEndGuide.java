package com.meituan.sankuai.navisdk.api.inside.model;

/**
 * Guidance at the end of a route: how to arrive, and on which floor.
 */
public class NaviEndGuide {
    private String endArriveInfo;
    private String endFloorInfo;

    public void setEndArriveInfo(String endArriveInfo) {
        this.endArriveInfo = endArriveInfo;
    }

    public void setEndFloorInfo(String endFloorInfo) {
        this.endFloorInfo = endFloorInfo;
    }
}

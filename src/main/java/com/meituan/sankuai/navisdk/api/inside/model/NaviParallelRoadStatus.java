package com.meituan.sankuai.navisdk.api.inside.model;

/**
 * Whether the car is on a road with a parallel road beside it, or on/under an elevated road.
 */
public class NaviParallelRoadStatus {
    public int mParallelRoadStatusFlag;
    public int mElevatedRoadStatusFlag;
}

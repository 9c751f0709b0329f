package com.meituan.sankuai.navisdk.api.inside.interfaces;

import com.meituan.sankuai.navisdk.api.inside.model.NaviParallelRoadStatus;

/**
 * Told when the car is found on (or off) a road with a parallel or elevated road beside it.
 */
public interface IParallelRoadListener {
    void onParallelRoadStatusChanged(NaviParallelRoadStatus status);
}

package com.meituan.sankuai.navisdk.tbt.model;

import com.meituan.sankuai.map.navi.naviengine.model.JoinAction;

/**
 * How the car joins the next road (merge side and distance, m).
 */
public class MtJoinAction {
    public int action;
    public int distance;

    public MtJoinAction(JoinAction joinAction) {
        this.action = joinAction.getAction();
        this.distance = joinAction.getDistance();
    }
}

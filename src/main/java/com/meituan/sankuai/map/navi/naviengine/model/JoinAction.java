package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

/**
 * How the car joins the next road (merge side and distance, m).
 */
@Keep
public class JoinAction {
    private int action;
    private int distance;

    public JoinAction(int action, int distance) {
        this.action = action;
        this.distance = distance;
    }

    public int getAction() {
        return action;
    }

    public int getDistance() {
        return distance;
    }
}

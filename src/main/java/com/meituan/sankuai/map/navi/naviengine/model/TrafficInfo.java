package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

/**
 * Traffic on a piece of a link: metres, seconds to pass and status (0 smooth … as the engine
 * codes it).
 */
@Keep
public class TrafficInfo {
    private int distance;
    private int passTime;
    private int status;

    public TrafficInfo() {
    }

    public TrafficInfo(int distance, int passTime, int status) {
        this.distance = distance;
        this.passTime = passTime;
        this.status = status;
    }

    public int getDistance() {
        return distance;
    }

    public int getPassTime() {
        return passTime;
    }

    public int getStatus() {
        return status;
    }
}

package com.meituan.qcs.android.navi.base.entry;

/**
 * An average-speed check stretch: average and limit speed (km/h) and metres left.
 */
public class SpeedMonitorStatus {
    private int averageSpeed;
    private int limitSpeed;
    private int remainDistance;

    public int getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(int averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public int getLimitSpeed() {
        return limitSpeed;
    }

    public void setLimitSpeed(int limitSpeed) {
        this.limitSpeed = limitSpeed;
    }

    public int getRemainDistance() {
        return remainDistance;
    }

    public void setRemainDistance(int remainDistance) {
        this.remainDistance = remainDistance;
    }
}

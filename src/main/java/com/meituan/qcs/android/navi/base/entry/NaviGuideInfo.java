package com.meituan.qcs.android.navi.base.entry;

/**
 * Guidance at one moment: metres and seconds left, metres to the next route point, and the
 * index of the route point the car has passed.
 */
public class NaviGuideInfo {
    public final int remainDistance;
    public final int remainTime;
    public final int passedPointIndex;
    public final int distanceToNextPoint;

    public NaviGuideInfo(int remainDistance, int remainTime, int passedPointIndex, int distanceToNextPoint) {
        this.remainDistance = remainDistance;
        this.remainTime = remainTime;
        this.passedPointIndex = passedPointIndex;
        this.distanceToNextPoint = distanceToNextPoint;
    }
}

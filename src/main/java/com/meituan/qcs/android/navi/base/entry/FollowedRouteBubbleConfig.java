package com.meituan.qcs.android.navi.base.entry;

/**
 * Colours of the bubble on a followed backup route.
 */
public class FollowedRouteBubbleConfig {
    private int distanceColor;
    private int distanceColorForNight;
    private int timeColor;
    private int timeColorForNight;

    public int getDistanceColor() {
        return distanceColor;
    }

    public void setDistanceColor(int distanceColor) {
        this.distanceColor = distanceColor;
    }

    public int getDistanceColorForNight() {
        return distanceColorForNight;
    }

    public void setDistanceColorForNight(int distanceColorForNight) {
        this.distanceColorForNight = distanceColorForNight;
    }

    public int getTimeColor() {
        return timeColor;
    }

    public void setTimeColor(int timeColor) {
        this.timeColor = timeColor;
    }

    public int getTimeColorForNight() {
        return timeColorForNight;
    }

    public void setTimeColorForNight(int timeColorForNight) {
        this.timeColorForNight = timeColorForNight;
    }
}

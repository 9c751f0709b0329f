package com.meituan.sankuai.navisdk_ui.option;

/**
 * Colours (ARGB) of the distance and time texts on a backup route's bubble; 0 keeps the skin's.
 */
public class BackupRouteBubbleConfig {
    private int distanceColor;
    private int timeColor;

    public int getDistanceColor() {
        return distanceColor;
    }

    public void setDistanceColor(int distanceColor) {
        this.distanceColor = distanceColor;
    }

    public int getTimeColor() {
        return timeColor;
    }

    public void setTimeColor(int timeColor) {
        this.timeColor = timeColor;
    }
}

/* Stand-in for the Tencent navigation SDK's BackupRouteBubbleConfig: colours of the backup-route bubble. */
package com.tencent.map.navi.car;

import java.util.ArrayList;
import java.util.List;

public class BackupRouteBubbleConfig {
    private int distanceColor;
    private int distanceColorForNight;
    private int timeColor;
    private int timeColorForNight;

    public int getDistanceColor() { return distanceColor; }
    public void setDistanceColor(int v) { distanceColor = v; }
    public int getDistanceColorForNight() { return distanceColorForNight; }
    public void setDistanceColorForNight(int v) { distanceColorForNight = v; }
    public int getTimeColor() { return timeColor; }
    public void setTimeColor(int v) { timeColor = v; }
    public int getTimeColorForNight() { return timeColorForNight; }
    public void setTimeColorForNight(int v) { timeColorForNight = v; }
}

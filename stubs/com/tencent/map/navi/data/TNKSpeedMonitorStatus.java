/* Stand-in for the Tencent navigation SDK's TNKSpeedMonitorStatus: an average-speed check stretch (the SDK spells getRemainDistace). */
package com.tencent.map.navi.data;

import java.util.ArrayList;
import java.util.List;

public class TNKSpeedMonitorStatus {
    private int averageSpeed;
    private int limitSpeed;
    private int remainDistace;

    public int getAverageSpeed() { return averageSpeed; }
    public void setAverageSpeed(int v) { averageSpeed = v; }
    public int getLimitSpeed() { return limitSpeed; }
    public void setLimitSpeed(int v) { limitSpeed = v; }
    public int getRemainDistace() { return remainDistace; }
}

/* Stand-in for the Tencent navigation SDK's TrafficItem: the traffic on a stretch of route (0 smooth, 1 slow, 2 jam, 3 unknown, 4 heavy jam). */
package com.tencent.map.navi.data;

import java.util.ArrayList;
import java.util.List;

public class TrafficItem {
    private int fromIndex;
    private int toIndex;
    private int distance;
    private int traffic;

    public int getFromIndex() { return fromIndex; }
    public void setFromIndex(int v) { fromIndex = v; }
    public int getToIndex() { return toIndex; }
    public void setToIndex(int v) { toIndex = v; }
    public int getDistance() { return distance; }
    public void setDistance(int v) { distance = v; }
    public int getTraffic() { return traffic; }
}

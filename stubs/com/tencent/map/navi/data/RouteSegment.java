/* Stand-in for the Tencent navigation SDK's RouteSegment: a stretch of route between two point indexes. */
package com.tencent.map.navi.data;

import java.util.ArrayList;
import java.util.List;

public class RouteSegment {
    private int direction;
    private int endNum;
    private int startNum;
    private String exitAction;

    public int getDirection() { return direction; }
    public void setDirection(int v) { direction = v; }
    public int getEndNum() { return endNum; }
    public void setEndNum(int v) { endNum = v; }
    public int getStartNum() { return startNum; }
    public void setStartNum(int v) { startNum = v; }
    public String getExitAction() { return exitAction; }
    public void setExitAction(String v) { exitAction = v; }
}

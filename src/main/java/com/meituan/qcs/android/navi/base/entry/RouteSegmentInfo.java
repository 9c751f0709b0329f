package com.meituan.qcs.android.navi.base.entry;

/**
 * A stretch of the route between two point indexes, with its direction and exit action.
 */
public class RouteSegmentInfo {
    private int direction;
    private int startNum;
    private int endNum;
    private String exitAction;

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getStartNum() {
        return startNum;
    }

    public void setStartNum(int startNum) {
        this.startNum = startNum;
    }

    public int getEndNum() {
        return endNum;
    }

    public void setEndNum(int endNum) {
        this.endNum = endNum;
    }

    public String getExitAction() {
        return exitAction;
    }

    public void setExitAction(String exitAction) {
        this.exitAction = exitAction;
    }
}

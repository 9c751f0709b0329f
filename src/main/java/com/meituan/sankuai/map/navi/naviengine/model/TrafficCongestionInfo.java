package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

/**
 * A jam ahead on a path: time (s) and length (m) left in it, where it starts and ends, and
 * whether it counts as congestion and gets a bubble.
 */
@Keep
public class TrafficCongestionInfo {
    private long pathId;
    private int totalTimeOfSeconds;
    private int totalRemainDist;
    private int startCoordIndex;
    private NaviLatLng startPoint;
    private int endCoordIndex;
    private NaviLatLng endPoint;
    private boolean congestion;
    private boolean showBubble;

    public TrafficCongestionInfo(long pathId, int totalTimeOfSeconds, int totalRemainDist, int startCoordIndex,
                                 NaviLatLng startPoint, int endCoordIndex, NaviLatLng endPoint,
                                 boolean congestion, boolean showBubble) {
        this.pathId = pathId;
        this.totalTimeOfSeconds = totalTimeOfSeconds;
        this.totalRemainDist = totalRemainDist;
        this.startCoordIndex = startCoordIndex;
        this.startPoint = startPoint;
        this.endCoordIndex = endCoordIndex;
        this.endPoint = endPoint;
        this.congestion = congestion;
        this.showBubble = showBubble;
    }

    public long getPathId() {
        return pathId;
    }

    public int getTotalTimeOfSeconds() {
        return totalTimeOfSeconds;
    }

    public int getTotalRemainDist() {
        return totalRemainDist;
    }

    public int getStartCoordIndex() {
        return startCoordIndex;
    }

    public NaviLatLng getStartPoint() {
        return startPoint;
    }

    public int getEndCoordIndex() {
        return endCoordIndex;
    }

    public NaviLatLng getEndPoint() {
        return endPoint;
    }

    public boolean isCongestion() {
        return congestion;
    }

    public boolean isShowBubble() {
        return showBubble;
    }
}

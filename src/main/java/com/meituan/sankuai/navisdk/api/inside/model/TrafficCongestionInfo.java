package com.meituan.sankuai.navisdk.api.inside.model;

import com.meituan.sankuai.map.navi.naviengine.model.NaviLatLng;

/**
 * A jam ahead on a route: time (s) and length (m) left in it, where it starts and ends, and
 * whether it counts as congestion and gets a bubble.
 */
public class TrafficCongestionInfo {
    private final long pathId;
    private final int totalTimeOfSeconds;
    private final int totalRemainDist;
    private final int startCoordIndex;
    private final NaviLatLng startPoint;
    private final int endCoordIndex;
    private final NaviLatLng endPoint;
    private final boolean congestion;
    private final boolean showBubble;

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

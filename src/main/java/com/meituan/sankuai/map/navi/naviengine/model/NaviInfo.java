package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

/**
 * Guidance at one moment of a navigation: where the car is matched on the path, what is left to
 * the end and to the next turn, and the roads around it. Distances are metres, times seconds.
 */
@Keep
public class NaviInfo {
    private long pathId;
    private float bearing;
    private int coorIndex;
    private int linkIndex;
    private int stepIndex;
    private String currentRoadName;
    private String nextRoadName;
    private int nextRoadAction;
    private int distance2End;
    private int time2End;
    private int distance2Turn;
    private int time2Turn;
    private int iconType;
    private int turnAction;
    private int turnType;
    private int remainTrafficLight;
    private int cameraLimitSpeed;
    private NaviLatLng locationLatLng;

    public long getPathId() {
        return pathId;
    }

    public void setPathId(long pathId) {
        this.pathId = pathId;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public int getCoorIndex() {
        return coorIndex;
    }

    public void setCoorIndex(int coorIndex) {
        this.coorIndex = coorIndex;
    }

    public int getLinkIndex() {
        return linkIndex;
    }

    public void setLinkIndex(int linkIndex) {
        this.linkIndex = linkIndex;
    }

    public int getStepIndex() {
        return stepIndex;
    }

    public void setStepIndex(int stepIndex) {
        this.stepIndex = stepIndex;
    }

    public String getCurrentRoadName() {
        return currentRoadName;
    }

    public String getNextRoadName() {
        return nextRoadName;
    }

    public void setNextRoadName(String nextRoadName) {
        this.nextRoadName = nextRoadName;
    }

    public int getNextRoadAction() {
        return nextRoadAction;
    }

    public void setNextRoadAction(int nextRoadAction) {
        this.nextRoadAction = nextRoadAction;
    }

    public int getDistance2End() {
        return distance2End;
    }

    public void setDistance2End(int distance2End) {
        this.distance2End = distance2End;
    }

    public int getTime2End() {
        return time2End;
    }

    public void setTime2End(int time2End) {
        this.time2End = time2End;
    }

    public int getDistance2Turn() {
        return distance2Turn;
    }

    public void setDistance2Turn(int distance2Turn) {
        this.distance2Turn = distance2Turn;
    }

    public int getTime2Turn() {
        return time2Turn;
    }

    public void setTime2Turn(int time2Turn) {
        this.time2Turn = time2Turn;
    }

    public int getIconType() {
        return iconType;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public int getTurnAction() {
        return turnAction;
    }

    public void setTurnAction(int turnAction) {
        this.turnAction = turnAction;
    }

    public int getTurnType() {
        return turnType;
    }

    public int getRemainTrafficLight() {
        return remainTrafficLight;
    }

    public int getCameraLimitSpeed() {
        return cameraLimitSpeed;
    }

    public NaviLatLng getLocationLatLng() {
        return locationLatLng;
    }

    public void setLocationLatLng(NaviLatLng locationLatLng) {
        this.locationLatLng = locationLatLng;
    }

    private NaviCameraInfo cameraInfo;
    private WayPointInfo[] wayPointInfos;
    private JoinAction joinAction;
    private EntranceAndExitInfo entranceAndExitInfo;
    private DirectionInfo directionInfo;

    public NaviCameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public WayPointInfo[] getWayPointInfos() {
        return wayPointInfos;
    }

    public void setWayPointInfos(WayPointInfo[] wayPointInfos) {
        this.wayPointInfos = wayPointInfos;
    }

    public JoinAction getJoinAction() {
        return joinAction;
    }

    public EntranceAndExitInfo getEntranceAndExitInfo() {
        return entranceAndExitInfo;
    }

    public DirectionInfo getDirectionInfo() {
        return directionInfo;
    }

    public void setDirectionInfo(DirectionInfo directionInfo) {
        this.directionInfo = directionInfo;
    }
}

package com.meituan.sankuai.navisdk.tbt.model;

import java.util.List;

/**
 * Guidance at one moment, as the SDK hands it out: position on the path, what is left to the turn
 * and the end (m, s), roads, signs, cameras, lanes entry/exit and way points.
 */
public class NaviInfo {
    public float bearing;
    public int coordIndex;
    public int linkIndex;
    public int stepIndex;
    public String currentRoadName;
    public String nextRoadName;
    public int nextRoadAction;
    public int distance2End;
    public int time2End;
    public int distance2Turn;
    public int time2Turn;
    public int iconType;
    public int turnAction;
    public int turnType;
    public int remainTrafficLight;
    public int speedLimit;
    public double lat;
    public double lng;
    public MtJoinAction mtJoinAction;
    public DirectionInfo directionInfo;
    public NaviCameraInfo cameraInfo;
    public EntranceAndExitInfo entranceAndExitInfo;
    public WayPointInfo[] wayPointInfos;
    public List<CameraInfo> cameraInfoList;
}

/*
 * Route data holder: one object carries a path's identity, totals, geometry and guidance arrays.
 * All fields are public and non-final, so callers can read or assign them directly as well as
 * through the getters. extendRouteStatus is the only field with a setter. The all-args constructor
 * stores each argument as given, arrays by reference, and the getters hand back those same
 * references, so a change to an array anywhere is seen by every holder of the path.
 */
package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class NaviPath {

    /**
     * Public static and non-final; the all-args constructor passes it to PatchProxy.isSupport,
     * whose answer decides whether construction is handed off.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public long pathID;
    public int priority;
    public int code;
    public String dataVersion;
    public NaviRect pathRect;
    public NaviTip[] tips;
    public NaviLimitTip[] naviLimitTips;
    public int toll;
    public int tollDistance;
    public String[] strategyLabel;
    public String[] secondaryLabel;
    public int extendRouteStatus;
    public NaviPoint startPoint;
    public NaviPoint endPoint;
    public int pathTime;
    public int pathDistance;
    public int odDistance;
    /**
     * Held as a separate int, not derived from the trafficLights array; the constructor copies
     * both as given, so nothing here keeps it equal to trafficLights.length.
     */
    public int trafficLightSize;
    public NaviTrafficLight[] trafficLights;
    public NaviWayPoint[] wayPoint;
    public String[] mainRoadName;
    public NaviLatLng[] points;
    public NaviStep[] steps;
    public NaviLink[] links;
    public ServiceAreaInfo[] serviceArea;
    public NaviDistrict[] naviDistricts;
    public CameraInfo[] cameraInfos;
    public String routeId;
    public String requestId;
    public int crossCount;
    public NaviLatLng[] importantPoints;
    public NaviAoiDoor destAoiDoor;
    public EndGuide endGuide;
    public TrafficStatusPoint[] trafficStatusPoints;
    /**
     * Same element type as PathTrafficInfo.shapePointIndexes; no code here copies values between
     * the two.
     */
    public int[] shapePointIndexes;

    /**
     * Skips PatchProxy and sets nothing, so every number is 0 and every array, string and object
     * field is null until assigned; unlike NaviPoint's no-arg constructor, no empty defaults are
     * filled in.
     */
    public NaviPath() {
    }

    /**
     * Parameters follow field declaration order one for one, so adding a field means adding it
     * here, to both Object[] lists below, and to the assignments.
     */
    public NaviPath(long pathID, int priority, int code, String dataVersion, NaviRect pathRect, NaviTip[] tips, NaviLimitTip[] naviLimitTips, int toll, int tollDistance, String[] strategyLabel, String[] secondaryLabel, int extendRouteStatus, NaviPoint startPoint, NaviPoint endPoint, int pathTime, int pathDistance, int odDistance, int trafficLightSize, NaviTrafficLight[] trafficLights, NaviWayPoint[] wayPoint, String[] mainRoadName, NaviLatLng[] points, NaviStep[] steps, NaviLink[] links, ServiceAreaInfo[] serviceArea, NaviDistrict[] naviDistricts, CameraInfo[] cameraInfos, String routeId, String requestId, int crossCount, NaviLatLng[] importantPoints, NaviAoiDoor destAoiDoor, EndGuide endGuide, TrafficStatusPoint[] trafficStatusPoints, int[] shapePointIndexes) {

        // Primitives are boxed into an Object[] in parameter order for PatchProxy; when isSupport
        // returns true the same values go to accessDispatch and the constructor returns, skipping
        // every assignment below.
        if (PatchProxy.isSupport(new Object[]{new Long(pathID), new Integer(priority), new Integer(code), dataVersion, pathRect, tips, naviLimitTips, new Integer(toll), new Integer(tollDistance), strategyLabel, secondaryLabel, new Integer(extendRouteStatus), startPoint, endPoint, new Integer(pathTime), new Integer(pathDistance), new Integer(odDistance), new Integer(trafficLightSize), trafficLights, wayPoint, mainRoadName, points, steps, links, serviceArea, naviDistricts, cameraInfos, routeId, requestId, new Integer(crossCount), importantPoints, destAoiDoor, endGuide, trafficStatusPoints, shapePointIndexes}, this, changeQuickRedirect, false, "64b451a6de62b4f52a7d9ba705c9b0e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(pathID), new Integer(priority), new Integer(code), dataVersion, pathRect, tips, naviLimitTips, new Integer(toll), new Integer(tollDistance), strategyLabel, secondaryLabel, new Integer(extendRouteStatus), startPoint, endPoint, new Integer(pathTime), new Integer(pathDistance), new Integer(odDistance), new Integer(trafficLightSize), trafficLights, wayPoint, mainRoadName, points, steps, links, serviceArea, naviDistricts, cameraInfos, routeId, requestId, new Integer(crossCount), importantPoints, destAoiDoor, endGuide, trafficStatusPoints, shapePointIndexes}, this, changeQuickRedirect, false, "64b451a6de62b4f52a7d9ba705c9b0e4");
            return;
        }
        // No null checks or copies: each array, string and nested object is kept by reference, so
        // later changes made by the caller show through this path.
        this.pathID = pathID;
        this.priority = priority;
        this.code = code;
        this.dataVersion = dataVersion;
        this.pathRect = pathRect;
        this.tips = tips;
        this.naviLimitTips = naviLimitTips;
        this.toll = toll;
        this.tollDistance = tollDistance;
        this.strategyLabel = strategyLabel;
        this.secondaryLabel = secondaryLabel;
        this.extendRouteStatus = extendRouteStatus;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.pathTime = pathTime;
        this.pathDistance = pathDistance;
        this.odDistance = odDistance;
        this.trafficLightSize = trafficLightSize;
        this.trafficLights = trafficLights;
        this.wayPoint = wayPoint;
        this.mainRoadName = mainRoadName;
        this.points = points;
        this.steps = steps;
        this.links = links;
        this.serviceArea = serviceArea;
        this.naviDistricts = naviDistricts;
        this.cameraInfos = cameraInfos;
        this.routeId = routeId;
        this.requestId = requestId;
        this.crossCount = crossCount;
        this.importantPoints = importantPoints;
        this.destAoiDoor = destAoiDoor;
        this.endGuide = endGuide;
        this.trafficStatusPoints = trafficStatusPoints;
        this.shapePointIndexes = shapePointIndexes;
    }

    public long getPathID() {
        return pathID;
    }

    public int getPriority() {
        return priority;
    }

    public int getCode() {
        return code;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public NaviRect getPathRect() {
        return pathRect;
    }

    /**
     * Returns the stored array itself, not a copy, so writes into it alter this path.
     */
    public NaviTip[] getTips() {
        return tips;
    }

    public NaviLimitTip[] getNaviLimitTips() {
        return naviLimitTips;
    }

    public int getToll() {
        return toll;
    }

    public int getTollDistance() {
        return tollDistance;
    }

    public String[] getStrategyLabel() {
        return strategyLabel;
    }

    public String[] getSecondaryLabel() {
        return secondaryLabel;
    }

    public int getExtendRouteStatus() {
        return extendRouteStatus;
    }

    /**
     * The only setter; because the field is public it can also be assigned directly, bypassing
     * this method.
     */
    public void setExtendRouteStatus(int extendRouteStatus) {
        this.extendRouteStatus = extendRouteStatus;
    }

    public NaviPoint getStartPoint() {
        return startPoint;
    }

    public NaviPoint getEndPoint() {
        return endPoint;
    }

    public int getPathTime() {
        return pathTime;
    }

    public int getPathDistance() {
        return pathDistance;
    }

    public int getOdDistance() {
        return odDistance;
    }

    public int getTrafficLightSize() {
        return trafficLightSize;
    }

    public NaviTrafficLight[] getTrafficLights() {
        return trafficLights;
    }

    public NaviWayPoint[] getWayPoint() {
        return wayPoint;
    }

    public String[] getMainRoadName() {
        return mainRoadName;
    }

    /**
     * Same reference as the points field; null when built with the no-arg constructor and never
     * assigned.
     */
    public NaviLatLng[] getPoints() {
        return points;
    }

    public NaviStep[] getSteps() {
        return steps;
    }

    public NaviLink[] getLinks() {
        return links;
    }

    public ServiceAreaInfo[] getServiceArea() {
        return serviceArea;
    }

    public NaviDistrict[] getNaviDistricts() {
        return naviDistricts;
    }

    public CameraInfo[] getCameraInfos() {
        return cameraInfos;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getCrossCount() {
        return crossCount;
    }

    public NaviLatLng[] getImportantPoints() {
        return importantPoints;
    }

    public NaviAoiDoor getDestAoiDoor() {
        return destAoiDoor;
    }

    public EndGuide getEndGuide() {
        return endGuide;
    }

    public TrafficStatusPoint[] getTrafficStatusPoints() {
        return trafficStatusPoints;
    }

    public int[] getShapePointIndexes() {
        return shapePointIndexes;
    }
}

/*
 * Converts engine shape-point indexes into indexes of a NaviPath's full points array, using
 * naviPath.shapePointIndexes as the lookup table from shape index to point index. mapNaviPath
 * fetches the path's PathTrafficInfo by pathID and passes it to naviPathPointMapHelper. That
 * method copies per-point traffic status onto the points, recomputes distances to the end, then
 * rewrites road-name ranges, camera indexes and waypoint indexes in place. naviInfoMapPoint and
 * locationMapPointIndex do the same mapping for each navigation-info or location update. Both
 * write -1 when mapping fails and log it through Statistic.
 */
package com.meituan.sankuai.navisdk.tbt;

import com.meituan.sankuai.map.navi.naviengine.model.NaviInfo;
import com.meituan.sankuai.map.navi.naviengine.model.PathTrafficInfo;
import com.meituan.sankuai.map.navi.naviengine.model.TrafficStatusPoint;
import com.meituan.sankuai.navisdk.api.inside.model.NaviPoint;
import com.meituan.sankuai.navisdk.api.inside.model.NaviWayPoint;
import com.meituan.sankuai.navisdk.infrastructure.log.statistic.Statistic;
import com.meituan.sankuai.navisdk.infrastructure.report.RaptorHelper;
import com.meituan.sankuai.navisdk.tbt.interfaces.INaviTbt;
import com.meituan.sankuai.navisdk.tbt.model.CameraInfo;
import com.meituan.sankuai.navisdk.tbt.model.EntranceAndExitInfo;
import com.meituan.sankuai.navisdk.tbt.model.NaviLink;
import com.meituan.sankuai.navisdk.tbt.model.NaviLinkName;
import com.meituan.sankuai.navisdk.tbt.model.NaviPath;
import com.meituan.sankuai.navisdk.utils.ConvertUtils;
import com.meituan.sankuai.navisdk.utils.ListUtils;
import com.meituan.sankuai.navisdk.utils.SafeUtil;
import com.sankuai.meituan.mapsdk.maps.MapUtils;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

import java.util.List;

public class NaviPathPointMapHelper {


    /**
     * Equals -1, so the callers below that store -1 as "invalid" get the same value either way.
     */
    public final static int CODE_MAP_ERROR = -1;

    public static void naviPathPointMapHelper(NaviPath naviPath, PathTrafficInfo pathTrafficInfo) {

        if (null == naviPath) {
            return;
        }

        if (null == naviPath.points) {
            return;
        }

        if (null == pathTrafficInfo) {
            return;
        }

        // Traffic statuses are paired with points by position, so the counts must match. For
        // example, with 120 points and 118 statuses, only the monitor entry is written. Traffic
        // infos, distances and all index updates are then left unchanged.
        if (ListUtils.getCount(pathTrafficInfo.getTrafficStatusPoints()) != ListUtils.getCount(naviPath.points)) {
            Statistic.item().monitor(NaviPathPointMapHelper.class, "naviPathPointMapHelper",  "length diff:old:" + ListUtils.getCount(naviPath.points)
                    + ",new:" + ListUtils.getCount(pathTrafficInfo.getTrafficStatusPoints()));
            return;
        }

        for (int index = 0; index < ListUtils.getCount(pathTrafficInfo.getTrafficStatusPoints()); index ++) {
            NaviPoint naviPoint = ListUtils.getItem(naviPath.points, index);
            TrafficStatusPoint trafficStatusPoint = ListUtils.getItem(pathTrafficInfo.getTrafficStatusPoints(), index);
            // Null entries are skipped, and that point keeps its previous road condition.
            if (null == naviPoint || null == trafficStatusPoint) {
                continue;
            }

            naviPoint.setRoadConditionType(ConvertUtils.getNaviType(trafficStatusPoint.getStatus()));
        }

        // Distances to the end must be computed here, because getLocation2AllPointIndex compares
        // them later. The three index updates only read shapePointIndexes, so their order among
        // themselves does not matter.
        naviPath.trafficInfos = ConvertUtils.tbt2SdkTrafficInfos(pathTrafficInfo.getLinkTrafficInfos());
        naviPath.calcAllPointDistanceToEnd();
        updateRoadNameRangeIndex(naviPath);
        updateRoadCameraEyeIndex(naviPath);
        updateWayPointRouteIndex(naviPath);
    }

    /**
     * Replaces each waypoint's route index with the point index of its route shape index. A failed
     * lookup stores -1.
     */
    private static void updateWayPointRouteIndex(NaviPath naviPath) {

        if (null == naviPath || ListUtils.isEmpty(naviPath.wayPoints)) {
            return;
        }

        for (int index = 0; index < ListUtils.getCount(naviPath.wayPoints); index++) {
            NaviWayPoint naviWayPoint = ListUtils.getItem(naviPath.wayPoints, index);
            if (null == naviWayPoint) {
                continue;
            }

            int coorIndex = getShape2AllPointIndex(naviPath, naviWayPoint.getWayPointRouteShapeIndex(), "wayPoint");
            naviWayPoint.setWayPointRouteIndex(coorIndex);
        }

    }

    /**
     * Converts each link name's shape range (shapeMin..shapeMax) into point indexes (min..max).
     * Each bound is mapped on its own, so one end can become -1 while the other stays valid.
     */
    private static void updateRoadNameRangeIndex(NaviPath naviPath) {
        if (null == naviPath || null == naviPath.links) {
            return;
        }

        NaviLink[] naviLinks = naviPath.links;
        for (int i = 0; i < naviLinks.length; i++) {
            NaviLink naviLink = naviLinks[i];
            if (null == naviLink) {
                continue;
            }

            for (int j = 0; j < ListUtils.getCount(naviLink.linkNames); j++) {
                NaviLinkName naviLinkName = ListUtils.getItem(naviLink.linkNames, j);
                if (null == naviLinkName || null == naviLinkName.range) {
                    continue;
                }

                int min = getShape2AllPointIndex(naviPath, naviLinkName.range.shapeMin, "route_name");
                int max = getShape2AllPointIndex(naviPath, naviLinkName.range.shapeMax, "route_name");
                naviLinkName.range.min = min;
                naviLinkName.range.max = max;
            }
        }
    }

    /**
     * Sets each camera's pointIndex from its shapePointIndex, storing -1 when the lookup fails.
     */
    private static void updateRoadCameraEyeIndex(NaviPath naviPath) {
        if (null == naviPath) {
            return;
        }

        List<CameraInfo> cameraInfoList = naviPath.getCameraInfoList();
        if (ListUtils.isEmpty(cameraInfoList)) {
            return;
        }

        for (int index = 0; index < ListUtils.getCount(cameraInfoList); index++) {
            CameraInfo cameraInfo = ListUtils.getItem(cameraInfoList, index);
            if (null == cameraInfo) {
                continue;
            }
            cameraInfo.pointIndex = getShape2AllPointIndex(naviPath, cameraInfo.shapePointIndex, "camera_eye");
        }
    }

    /**
     * A plain table lookup. With shapePointIndexes = [0, 4, 9], coordIndex 1 gives 4. Any case
     * where the lookup yields null gives CODE_MAP_ERROR.
     */
    public static int getShape2AllPointIndex(NaviPath naviPath, int coordIndex, String methodTitle) {
        if (null == naviPath) {
            return CODE_MAP_ERROR;
        }

        Integer shapePointIndexOfAllPoint = ListUtils.getItem(naviPath.shapePointIndexes, coordIndex);
        if (null == shapePointIndexOfAllPoint) {
            return CODE_MAP_ERROR;
        }
        return shapePointIndexOfAllPoint;
    }

    /**
     * Refines the mapping to a point inside the shape segment that starts at coordIndex, so a
     * location between two shape points maps to a nearby route point.
     */
    public static int getLocation2AllPointIndex(NaviPath naviPath, int coordIndex, LatLng location, String methodTitle) {
        int pointIndex = -1;
        int shapePointIndexOfAllPoint = getShape2AllPointIndex(naviPath, coordIndex, methodTitle);
        if (shapePointIndexOfAllPoint == CODE_MAP_ERROR) {
            return CODE_MAP_ERROR;
        }

        if (null == naviPath) {
            return CODE_MAP_ERROR;
        }

        NaviPoint[] naviPoints = naviPath.points;
        NaviPoint naviPoint = ListUtils.getItem(naviPoints, shapePointIndexOfAllPoint);
        if (null == naviPoint) {
            return CODE_MAP_ERROR;
        }

        float minDistance;
        // The search radius is the straight-line distance from the segment's first point to the
        // location.
        minDistance = MapUtils.calculateLineDistance(naviPoint.getLatLng(), location);
        pointIndex = shapePointIndexOfAllPoint;

        // Within this shape segment, take the exact match if any, otherwise the last point
        // whose distance along the route does not exceed the straight-line distance to the location.
        int eodIndex = getShape2AllPointIndex(naviPath, coordIndex + 1, methodTitle);
        for (int index = shapePointIndexOfAllPoint; index < eodIndex; index++) {

            NaviPoint tmpNaviPoint = ListUtils.getItem(naviPoints, index);
            if (null == tmpNaviPoint) {
                continue;
            }

            if (SafeUtil.equal(tmpNaviPoint.getLatLng(), location)) {
                pointIndex = index;
                break;
            }

            if (naviPoint.getDistanceToEnd() - tmpNaviPoint.getDistanceToEnd() <= minDistance) {
                pointIndex = index;
            }
        }

        checkPointMapSuccess(naviPath, location, pointIndex, methodTitle);
        return pointIndex;
    }

    private static void checkPointMapSuccess(NaviPath naviPath, LatLng location, int allPointIndex, String methodTitle) {

        // Location updates are not checked. Only other titles log a mismatch between the mapped
        // point and the given coordinates.
        if ("Location".equals(methodTitle)) {
            return;
        }

        if (null == naviPath || null == location) {
            return;
        }

        NaviPoint naviPoint = ListUtils.getItem(naviPath.points, allPointIndex);

        if (null == naviPoint) {
            return;
        }

        boolean sameLoc = SafeUtil.equal(naviPoint.getLatLng(), location);
        if (!sameLoc) {
            Statistic.param("loc", location.toString()).key("traffic_mapping_error");
        }
    }

    /**
     * Reads the engine's coorIndex from naviInfo and writes the mapped value into naviInfo1, the
     * SDK model.
     */
    public static void naviInfoMapPoint(NaviPath naviPath, NaviInfo naviInfo, com.meituan.sankuai.navisdk.tbt.model.NaviInfo naviInfo1, String titleTag) {

        if (null == naviPath) {
            return;
        }

        int coordIndex = getShape2AllPointIndex(naviPath, naviInfo.getCoorIndex(), titleTag);
        if (coordIndex != CODE_MAP_ERROR) {
            naviInfo1.coordIndex = coordIndex;
        } else {
            naviInfo1.coordIndex = -1;
            Statistic.param("onNaviInfo().coordIndex", coordIndex).key("coordIndex is invalid");
        }

        // The entrance and exit indexes are overwritten in place. They hold shape indexes only
        // before this call, so mapping the same object twice would read point indexes as shape
        // indexes.
        EntranceAndExitInfo entranceAndExitInfo = naviInfo1.entranceAndExitInfo;
        if (null != entranceAndExitInfo) {
            int startCoordIndex = getShape2AllPointIndex(naviPath, entranceAndExitInfo.getEntranceCoordIndex(), "turn-enter");
            if (startCoordIndex != CODE_MAP_ERROR) {
                entranceAndExitInfo.setEntranceCoordIndex(startCoordIndex);
            } else {
                entranceAndExitInfo.setEntranceCoordIndex(-1);
                Statistic.param("onNaviInfo().startCoordIndex", startCoordIndex).key("coordIndex is invalid");
            }

            int exitCoordIndex = getShape2AllPointIndex(naviPath, entranceAndExitInfo.getExitCoordIndex(), "turn-exit");
            if (exitCoordIndex != CODE_MAP_ERROR) {
                entranceAndExitInfo.setExitCoordIndex(exitCoordIndex);
            } else {
                entranceAndExitInfo.setExitCoordIndex(-1);
                Statistic.param("onNaviInfo().exitCoordIndex", exitCoordIndex).key("coordIndex is invalid");
            }
        }
    }

    public static int locationMapPointIndex(NaviPath naviPath, int coordIndex, LatLng location, String title) {
        if (null == naviPath) {
            return -1;
        }

        // Any failure, from a null path to a missing lookup, ends as -1 and is logged under
        // onLocation.
        int coordIndex1 = getLocation2AllPointIndex(naviPath, coordIndex, location, title);
        if (coordIndex1 == CODE_MAP_ERROR) {
            coordIndex1 = -1;
        }

        if (coordIndex1 == -1) {
            Statistic.param("onLocation().coordIndex", coordIndex1).key("coordIndex is invalid");
        }
        return coordIndex1;
    }

    /**
     * Returns the same path object, mapped in place. When the engine is missing the path comes
     * back unmapped. When the path or its traffic info is missing the result is null, so callers
     * relying on the return value lose the path.
     */
    public static NaviPath mapNaviPath(NaviPath naviPath, INaviTbt iNaviTbt) {

        if (null == iNaviTbt) {
            RaptorHelper.reportWithKey("mt_navi_navi_callback_on_traffic_error", "iNaviTbt null");
            return naviPath;
        }

        if (null == naviPath) {
            RaptorHelper.reportWithKey("mt_navi_navi_callback_on_traffic_error", "naviPath null");
            return null;
        }

        PathTrafficInfo pathTrafficInfo = iNaviTbt.getTrafficInfo(naviPath.pathID);
        if (null == pathTrafficInfo) {
            RaptorHelper.reportWithKey("mt_navi_navi_callback_on_traffic_error", "trafficInfo null");
            return null;
        }

        naviPathPointMapHelper(naviPath, pathTrafficInfo);

        return naviPath;
    }

    /**
     * Return values are ignored: each element is mapped in place and the same list comes back. A
     * null element only triggers a report.
     */
    public static List<NaviPath> mapNaviPathList(List<NaviPath> naviPaths, INaviTbt iNaviTbt) {
        for (int i = 0; i < ListUtils.getCount(naviPaths); i++) {
            NaviPath item = ListUtils.getItem(naviPaths, i);
            mapNaviPath(item, iNaviTbt);
        }

        return naviPaths;
    }
}

/*
 * Translates data between the navigation engine's model classes and the SDK's own model classes,
 * in both directions, using static methods that keep no state of their own. Most converters return
 * null for null input and copy fields one by one. The route converter convertFromTBTNaviPath is
 * the largest path: it builds each NaviPath from steps, links, service areas, cameras, traffic
 * status points and way points, and it must fill shape points before way points are looked up in
 * them. Live guidance goes through convertFromTBTNaviInfo, which trims a copy of the route's
 * camera list against the engine's current camera index and fills in each camera's remaining
 * distance. Several lookups turn engine integer codes into SDK codes or enums, with a default for
 * unlisted values, and unexpected data is reported through Statistic monitors rather than thrown.
 */
package com.meituan.sankuai.navisdk.utils;

import android.location.Location;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.sankuai.map.navi.naviengine.model.BikeInfo;
import com.meituan.sankuai.map.navi.naviengine.model.CarInfo;
import com.meituan.sankuai.map.navi.naviengine.model.CrossGuideInfo;
import com.meituan.sankuai.map.navi.naviengine.model.DirectionInfo;
import com.meituan.sankuai.map.navi.naviengine.model.EndGuide;
import com.meituan.sankuai.map.navi.naviengine.model.EntranceAndExitInfo;
import com.meituan.sankuai.map.navi.naviengine.model.GuidanceInfo;
import com.meituan.sankuai.map.navi.naviengine.model.JoinAction;
import com.meituan.sankuai.map.navi.naviengine.model.LinkTrafficInfo;
import com.meituan.sankuai.map.navi.naviengine.model.LocParaRoadsInfo;
import com.meituan.sankuai.map.navi.naviengine.model.LocTypeInfo;
import com.meituan.sankuai.map.navi.naviengine.model.LocationInfo;
import com.meituan.sankuai.map.navi.naviengine.model.NaviAoiDoor;
import com.meituan.sankuai.map.navi.naviengine.model.NaviLatLng;
import com.meituan.sankuai.map.navi.naviengine.model.NaviSingleLaneInfo;
import com.meituan.sankuai.map.navi.naviengine.model.NaviWayPoint;
import com.meituan.sankuai.map.navi.naviengine.model.TrafficStatusPoint;
import com.meituan.sankuai.map.navi.naviengine.model.WayPointInfo;
import com.meituan.sankuai.navisdk.api.inside.model.NaviEndGuide;
import com.meituan.sankuai.navisdk.api.inside.model.NaviLocTypeInfo;
import com.meituan.sankuai.navisdk.api.inside.model.NaviLocation;
import com.meituan.sankuai.navisdk.api.inside.model.NaviParallelRoadStatus;
import com.meituan.sankuai.navisdk.api.inside.model.NaviPoint;
import com.meituan.sankuai.navisdk.api.inside.model.NaviRouteNode;
import com.meituan.sankuai.navisdk.api.inside.model.NaviVectorCrossGuideInfo;
import com.meituan.sankuai.navisdk.api.inside.model.TrafficCongestionInfo;
import com.meituan.sankuai.navisdk.infrastructure.log.statistic.Statistic;
import com.meituan.sankuai.navisdk.tbt.model.CameraInfo;
import com.meituan.sankuai.navisdk.tbt.model.DriverRouteInfo;
import com.meituan.sankuai.navisdk.tbt.model.MtJoinAction;
import com.meituan.sankuai.navisdk.tbt.model.NaviCameraInfo;
import com.meituan.sankuai.navisdk.tbt.model.NaviInfo;
import com.meituan.sankuai.navisdk.tbt.model.NaviLaneInfo;
import com.meituan.sankuai.navisdk.tbt.model.NaviLink;
import com.meituan.sankuai.navisdk.tbt.model.NaviLinkKind;
import com.meituan.sankuai.navisdk.tbt.model.NaviLinkName;
import com.meituan.sankuai.navisdk.tbt.model.NaviLinkProp;
import com.meituan.sankuai.navisdk.tbt.model.NaviPath;
import com.meituan.sankuai.navisdk.tbt.model.NaviRoadConditionType;
import com.meituan.sankuai.navisdk.tbt.model.NaviRoutePlanResult;
import com.meituan.sankuai.navisdk.tbt.model.NaviStep;
import com.meituan.sankuai.navisdk.tbt.model.NaviTrafficLight;
import com.meituan.sankuai.navisdk.tbt.model.NaviTts;
import com.meituan.sankuai.navisdk.tbt.model.Range;
import com.meituan.sankuai.navisdk.tbt.model.ServiceAreaInfo;
import com.meituan.sankuai.navisdk.tbt.model.SingleCameraInfo;
import com.meituan.sankuai.navisdk.tbt.model.TrafficInfo;
import com.meituan.sankuai.navisdk.tbt.model.constant.DirectionType;
import com.meituan.sankuai.navisdk.tbt.model.constant.NaviRouteMode;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * All members are static and the class declares no fields, so each result depends only on the
 * arguments passed in. Some of those arguments are modified, such as the coordinates of engine
 * single cameras in convertFromTBTNaviPath.
 */
public class ConvertUtils {

    /**
     * Returns null when there is no coordinate, because NaviLocation is built from a latitude and
     * longitude. The other fields are copied as they are, and the nested location type goes
     * through tbt2SdkLocTypeInfo. sdk2TbtNaviLocation performs the reverse mapping.
     */
    public static NaviLocation tbt2SdkNaviLocation(LocationInfo locationInfo) {
        if (locationInfo == null || locationInfo.getNaviLatLng() == null) {
            return null;
        }
        NaviLocation naviLocation = new NaviLocation(locationInfo.getNaviLatLng().getLatitude(),
                locationInfo.getNaviLatLng().getLongitude());
        naviLocation.speed = locationInfo.getSpeed();
        naviLocation.accuracy = locationInfo.getAccuracy();
        naviLocation.bearing = locationInfo.getBearing();
        naviLocation.altitude = locationInfo.getAltitude();
        naviLocation.time = locationInfo.getTime();
        naviLocation.locTypeInfo = tbt2SdkLocTypeInfo(locationInfo.getLocTypeInfo());
        naviLocation.gpsQuality = locationInfo.getGpsQuality();
        return naviLocation;
    }

    /**
     * Copies the four location-type values by position. sdk2TbtLocTypeInfo below does the same
     * mapping the other way, so the constructor argument order must stay matched in both.
     */
    public static NaviLocTypeInfo tbt2SdkLocTypeInfo(LocTypeInfo tbtInfo) {
        if (tbtInfo == null) {
            return null;
        } else {
            return new NaviLocTypeInfo(tbtInfo.getLocType(), tbtInfo.getIsMock(), tbtInfo.getIsDr(), tbtInfo.getMockType());
        }
    }

    public static LocTypeInfo sdk2TbtLocTypeInfo(NaviLocTypeInfo sdkInfo) {
        if (sdkInfo == null) {
            return null;
        } else {
            return new LocTypeInfo(sdkInfo.getLocType(), sdkInfo.getIsMock(), sdkInfo.getIsDr(), sdkInfo.getMockType());
        }
    }

    /**
     * Flattens the traffic segments of every link into one array in link order and maps each
     * status code through getNaviType. It then fills in each segment's distance to the end. A null
     * or empty input gives null, but an input whose links are all null gives an empty array.
     */
    public static TrafficInfo[] tbt2SdkTrafficInfos(LinkTrafficInfo[] linkTrafficInfos) {
        if (linkTrafficInfos == null || linkTrafficInfos.length == 0) {
            return null;
        }
        List<TrafficInfo> trafficInfos = new ArrayList<>();
        for (LinkTrafficInfo trafficInfo : linkTrafficInfos) {
            if (trafficInfo == null) {
                continue;
            }
            // The segment array of each non-null link is iterated directly, so a link must not
            // return a null segment array.
            for (com.meituan.sankuai.map.navi.naviengine.model.TrafficInfo tmp :
                    trafficInfo.getTrafficInfos()) {
                trafficInfos.add(new TrafficInfo(tmp.getDistance(), tmp.getPassTime(),
                        getNaviType(tmp.getStatus())));
            }
        }
        // Must run after the whole list is built, because each entry's value depends on every
        // entry after it.
        trafficInfos = calcTrafficItemToEndDistance(trafficInfos);
        return trafficInfos.toArray(new TrafficInfo[0]);
    }

    /**
     * 计算每段路况到终点的距离
     *
     * @param trafficInfos
     */
    private static List<TrafficInfo> calcTrafficItemToEndDistance(List<TrafficInfo> trafficInfos) {
        // Walks backwards from the second-to-last entry, so each entry gets the next entry's own
        // distance plus that next entry's already-filled distance to the end. The last entry keeps
        // whatever distanceToEnd it was built with. If that is 0, segment distances 100, 200 and
        // 300 give 500, 300 and 0. Lists with fewer than two items are returned unchanged.
        for (int i = ListUtils.getCount(trafficInfos) - 2; i >= 0; i--) {
            TrafficInfo preTrafficInfo = ListUtils.getItem(trafficInfos, i);
            TrafficInfo currentTrafficInfo = ListUtils.getItem(trafficInfos, i + 1);
            // A pair with a null on either side is skipped, so the earlier entry keeps the
            // distanceToEnd it was constructed with.
            if (preTrafficInfo == null || currentTrafficInfo == null) {
                continue;
            }
            preTrafficInfo.setDistanceToEnd(currentTrafficInfo.getDistanceToEnd() + currentTrafficInfo.distance);
        }
        return trafficInfos;
    }

    /**
     * Unlisted status codes fall back to BLUE, the same result as 0, so an unknown engine status
     * cannot be told apart from status 0 on the SDK side.
     */
    public static NaviRoadConditionType getNaviType(int status) {
        switch (status) {
            case 0:
                return NaviRoadConditionType.BLUE;
            case 1:
                return NaviRoadConditionType.GREEN;
            case 2:
                return NaviRoadConditionType.YELLOW;
            case 3:
                return NaviRoadConditionType.RED;
            case 4:
                return NaviRoadConditionType.PURPLE; //封路
            default:
                return NaviRoadConditionType.BLUE;
        }
    }

    /**
     * Maps each code on its own into a new array of the same length. Codes the single-value
     * overload does not know become -1 in place rather than being dropped.
     */
    public static int[] tbt2SdkLaneType(int[] tbtLanTypes) {
        if (tbtLanTypes == null || tbtLanTypes.length == 0) {
            return null;
        }
        int[] sdkLaneInfo = new int[tbtLanTypes.length];
        int i = 0;
        for (int tbtLaneType : tbtLanTypes) {
            sdkLaneInfo[i++] = tbt2SdkLaneType(tbtLaneType);
        }
        return sdkLaneInfo;
    }

    /**
     * Same mapping without a meet time, so engine code 16 always maps to 6 through this overload.
     */
    public static int tbt2SdkLaneType(int tbtLanType) {
        return tbt2SdkLaneType(tbtLanType, null);
    }

    /**
     * Translates an engine lane arrow code into the SDK lane code; the two numberings differ, for
     * example engine 7 becomes 41 and engine 64 becomes 5. Only code 16 depends on meetTime: a
     * meetTime of exactly 2 turns it into 255, the same value as code 21, while null or any other
     * meetTime gives 6. Unlisted codes return -1, which convertFromTBTLaneInfo treats as a reason
     * to return no lane info at all.
     */
    public static int tbt2SdkLaneType(int tbtLanType, Integer meetTime) {
        switch (tbtLanType) {
            case 0:
                return 0;       // unknown
            case 1:     // left
                return 1;
            case 2:     // left_front
                return 4;
            case 3:     // left_front_style2
                return 22;
            case 4:     // front
                return 2;
            case 5:     // right_front
                return 20;
            case 6:     // right_front_style2
                return 24;
            case 7:     // right
                return 41;
            case 8:     // left_turn
                return 3;
            case 9:     // right_turn
                return 21;
            case 10:     // left_turn_style2
                return 26;
            case 11:    // right_turn_style2
                return 42;
            case 12:    //bus
                return 28;
            case 13: //right_more
                return 40;
            case 14: //right_u_turn
                return 43;
            case 64: //uturn
                return 5;
            case 65: // uturn_style2
                return 23;
            case 68: //left_front_c
                return 25;
            case 69: //left_u_turn
                return 44;
            case 72: //right_front_c
                return 27;
            case 73: //right_front_c_style2
                return 45;
            case 76: //left right
                return 46;
            case 16: // many recommend
                // meetTime is a boxed Integer, so the null check has to come before the
                // comparison, because the comparison unboxes it.
                if (meetTime != null && meetTime == 2) {
                    return 255; // unknown lane
                }
                return 6;
            case 21: // unknown lane
                return 255;
            case 32:
                return 7; // common road
            case 128:
                return 8; // bikeline
            case 256:
                return 9; // high speed
            case 1024:
                return 10;//slow line
            default:
                return -1;

        }
    }

    /**
     * Returns null only for a null input. No field is checked or defaulted, so a null guidance
     * text passes through unchanged.
     */
    @Nullable
    public static NaviTts tbt2SdkNaviTts(GuidanceInfo tbtGuidanceInfo) {
        if (tbtGuidanceInfo == null) {
            return null;
        }
        NaviTts naviTts = new NaviTts();
        naviTts.text = tbtGuidanceInfo.getGuidanceText();
        naviTts.level = tbtGuidanceInfo.getGuidanceLevel();
        naviTts.interrupt = tbtGuidanceInfo.isBreakOther();
        naviTts.ringType = tbtGuidanceInfo.getRingType();
        naviTts.id = tbtGuidanceInfo.getGuidanceId();
        return naviTts;
    }

    /**
     * Builds the SDK guidance snapshot for one engine update. info is read without a null check,
     * so it must not be null. path may be null, in which case cameraInfoList ends up null. Nested
     * engine objects (join action, direction, entrance and exit, way points) are wrapped in SDK
     * types only when present; otherwise the field stays null.
     */
    public static NaviInfo convertFromTBTNaviInfo(com.meituan.sankuai.map.navi.naviengine.model.NaviInfo info,
                                                  NaviPath path) {
        NaviInfo naviInfo = new NaviInfo();
        naviInfo.bearing = info.getBearing();
        naviInfo.coordIndex = info.getCoorIndex();
        naviInfo.currentRoadName = info.getCurrentRoadName();
        naviInfo.distance2End = info.getDistance2End();
        naviInfo.distance2Turn = info.getDistance2Turn();
        naviInfo.iconType = info.getIconType();
        naviInfo.linkIndex = info.getLinkIndex();
        naviInfo.nextRoadName = info.getNextRoadName();
        naviInfo.nextRoadAction = info.getNextRoadAction();
        naviInfo.remainTrafficLight = info.getRemainTrafficLight();
        naviInfo.stepIndex = info.getStepIndex();
        naviInfo.time2End = info.getTime2End();
        naviInfo.time2Turn = info.getTime2Turn();
        naviInfo.turnAction = info.getTurnAction();
        naviInfo.turnType = info.getTurnType();
        JoinAction joinAction = info.getJoinAction();
        naviInfo.mtJoinAction = joinAction == null ? null : new MtJoinAction(joinAction);
        // Without an engine location, lat and lng keep NaviInfo's defaults and are not set.
        if (info.getLocationLatLng() != null) {
            naviInfo.lat = info.getLocationLatLng().getLatitude();
            naviInfo.lng = info.getLocationLatLng().getLongitude();
        }

        DirectionInfo directionInfo = info.getDirectionInfo();
        naviInfo.directionInfo = directionInfo == null ? null : new com.meituan.sankuai.navisdk.tbt.model.DirectionInfo(directionInfo);
        // Only the current camera's index and distance are copied here. The full filtered camera
        // list is built at the end by getCameraInfoList.
        if (info.getCameraInfo() != null) {
            naviInfo.cameraInfo = new NaviCameraInfo(info.getCameraInfo().getCameraIndex(),
                    info.getCameraInfo().getDistToCamera());
        }

        //导航通行方案信息
        EntranceAndExitInfo entranceAndExitInfo = info.getEntranceAndExitInfo();
        if (entranceAndExitInfo != null) {
            naviInfo.entranceAndExitInfo = new com.meituan.sankuai.navisdk.tbt.model.EntranceAndExitInfo(entranceAndExitInfo.getEntranceCoordIndex(),
                    entranceAndExitInfo.getExitCoordIndex());
        }

        //途经点信息
        WayPointInfo[] wayPointInfos = info.getWayPointInfos();
        if (wayPointInfos != null) {
            // The array keeps the engine array's length and positions, and null engine entries
            // stay null, so each way point keeps the same position as in the engine array.
            naviInfo.wayPointInfos = new com.meituan.sankuai.navisdk.tbt.model.WayPointInfo[wayPointInfos.length];
            for (int i = 0; i < wayPointInfos.length; i++) {
                WayPointInfo wayPointInfo = wayPointInfos[i];
                naviInfo.wayPointInfos[i] = wayPointInfo == null ? null : new com.meituan.sankuai.navisdk.tbt.model.WayPointInfo(wayPointInfos[i]);
            }
        }
        naviInfo.speedLimit = info.getCameraLimitSpeed();
        // path must be the route the engine is guiding on, because the engine's camera index and
        // exclusion map are positions in that path's camera list.
        naviInfo.cameraInfoList = getCameraInfoList(info, path);
        return naviInfo;
    }

    /**
     * Produces the camera groups still ahead. It copies the path's camera list and removes every
     * group before the engine's current camera index, or all of them when that index is -1. It
     * then strips single cameras the engine lists as excluded, drops groups left empty and fills
     * in distances. Returns null rather than an empty list when info, path, the path's list or the
     * engine's camera info is missing.
     */
    private static List<CameraInfo> getCameraInfoList(com.meituan.sankuai.map.navi.naviengine.model.NaviInfo info, NaviPath path) {
        if (info == null || path == null) {
            return null;
        }

        // The removals below work on a new list, so they do not shrink the list stored on path.
        // The entries in the new list are deepClone() results.
        List<CameraInfo> cameraInfoList = copyCamera(path.getCameraInfoList());
        if (cameraInfoList == null) {
            return null;
        }

        com.meituan.sankuai.map.navi.naviengine.model.NaviCameraInfo naviCameraInfo = info.getCameraInfo();
        if (naviCameraInfo == null) {
            return null;
        }
        // Keys are positions in the path's camera list, and values are positions within that
        // group's single-camera list. The map may be null, which means nothing is excluded.
        HashMap<Integer, Integer[]> excludeCameraIndices = naviCameraInfo.getExcludeCameraIndex();
        //删除过期的电子眼
        for (int index = cameraInfoList.size() - 1; index >= 0; index--) {
            //1.param.getCameraIndex() == -1, 所有电子眼都剔除
            //2.index >= param.getCameraIndex(), 电子眼有可能已经执行过，所以需要剔除点位前面的电子眼
            if (index < naviCameraInfo.getCameraIndex() || naviCameraInfo.getCameraIndex() == -1) {
                ListUtils.remove(cameraInfoList, index);
                continue;
            }
            Integer[] ignoreIndices = excludeCameraIndices == null ? null : excludeCameraIndices.get(index);
            if (ListUtils.isEmpty(ignoreIndices)) {
                //没有被忽略的电子眼
                continue;
            }
            CameraInfo cameraInfo = ListUtils.getItem(cameraInfoList, index);
            if (cameraInfo == null || cameraInfo.cameraInfos == null) {
                continue;
            }
            // The inner loop also runs backwards, so j stays the original position within the
            // group and matches the positions held in ignoreIndices.
            for (int j = ListUtils.getCount(cameraInfo.cameraInfos) - 1; j >= 0; j--) {
                if (ListUtils.contains(ignoreIndices, j)) {
                    //底层已经通报执行的电子眼,需要删除
                    ListUtils.remove(cameraInfo.cameraInfos, j);
                }
            }

            // A group emptied by the exclusions is removed entirely instead of being returned with
            // no single cameras.
            if (ListUtils.isEmpty(cameraInfo.cameraInfos)) {
                ListUtils.remove(cameraInfoList, index);
            }
        }

        // Distances are filled only after filtering, so removed groups get no distance. The list
        // passed in is the filtered copy, but the reference camera is looked up in the path's
        // unfiltered list.
        fillCameraDistance(cameraInfoList, naviCameraInfo, path);
        return cameraInfoList;
    }

    /**
     * Sets each remaining group's cameraDistance to the engine's distance to the current camera
     * plus the route distance from the current camera's point to that group's point. Example: if
     * the current camera is 120 m ahead at point 40 and a later group sits at point 75 with 350 m
     * of route between them, the result is 470. The int cast drops any fraction of the route
     * distance. Nothing is filled when the current index does not resolve to a camera in the
     * path's list.
     */
    private static void fillCameraDistance(@NotNull List<CameraInfo> cameraInfoList, @NotNull com.meituan.sankuai.map.navi.naviengine.model.NaviCameraInfo naviCameraInfo, @NotNull NaviPath naviPath) {
        int currentCameraIndex = naviCameraInfo.getCameraIndex();
        CameraInfo currentCameraInfo = ListUtils.getItem(naviPath.getCameraInfoList(), currentCameraIndex);
        if (currentCameraInfo == null) {
            return;
        }

        int currentCameraDistance = naviCameraInfo.getDistToCamera();

        int currentCameraPointIndex = currentCameraInfo.pointIndex;

        for (int index = 0; index < ListUtils.getCount(cameraInfoList); index++) {
            CameraInfo cameraInfo = ListUtils.getItem(cameraInfoList, index);
            if (cameraInfo == null) {
                continue;
            }
            //计算到目标电子眼的距离
            int distance = currentCameraDistance + (int) naviPath.getPathDistanceBetweenIndex(currentCameraPointIndex, cameraInfo.pointIndex);

            cameraInfo.cameraDistance = distance;

        }

    }

    /**
     * Builds a new list of deepClone() results and skips null entries; a null input gives null.
     * Because nulls are skipped, later entries shift down, so positions in the copy match the
     * path's list only when that list has no null entries.
     */
    private static List<CameraInfo> copyCamera(List<CameraInfo> cameraInfoList) {
        if (cameraInfoList == null) {
            return null;
        }
        List<CameraInfo> newList = new ArrayList<>();
        for (int index = 0; index < ListUtils.getCount(cameraInfoList); index++) {
            CameraInfo cameraInfo = ListUtils.getItem(cameraInfoList, index);
            if (cameraInfo != null) {
                newList.add(cameraInfo.deepClone());
            }
        }
        return newList;
    }

    /**
     * Converts one lane panel. meetTime is converted first because it decides how a recommended
     * code 16 is mapped; for example, recommended 16 with meet time 2 becomes 255. A null single
     * lane leaves a null slot. A background code unknown to tbt2SdkLaneType makes the whole method
     * return null, discarding the lanes already converted. The last constructor flag is false only
     * when the engine suggest value is 21.
     */
    public static NaviLaneInfo convertFromTBTLaneInfo(com.meituan.sankuai.map.navi.naviengine.model.NaviLaneInfo naviLaneInfo) {
        if (naviLaneInfo == null) {
            return null;
        }
        NaviLaneInfo laneInfo = new NaviLaneInfo();
        laneInfo.setLaneID(naviLaneInfo.getLaneID());
        laneInfo.setLeftRoadWay(naviLaneInfo.getLeftRoadWay());
        laneInfo.setRightRoadWay(naviLaneInfo.getRightRoadWay());
        NaviSingleLaneInfo[] bSingleLanes = naviLaneInfo.getNaviSingleLaneInfos();
        if (bSingleLanes != null) {
            com.meituan.sankuai.navisdk.tbt.model.NaviSingleLaneInfo[] singleLanes = new com.meituan.sankuai.navisdk.tbt.model.NaviSingleLaneInfo[bSingleLanes.length];
            for (int i = 0; i < bSingleLanes.length; i++) {
                NaviSingleLaneInfo info = bSingleLanes[i];
                if (info == null) {
                    continue;
                }
                int meetTime = tbt2sdkMeetTime(info.getMeetTime());
                int laneBackground = ConvertUtils.tbt2SdkLaneType(info.getBackground());
                int laneRecommend = ConvertUtils.tbt2SdkLaneType(info.getRecommended(), meetTime);
                if (laneBackground == -1) {
                    return null;
                }
                singleLanes[i] = new com.meituan.sankuai.navisdk.tbt.model.NaviSingleLaneInfo(laneBackground,
                        laneRecommend, meetTime, info.getSuggest() != 21);
            }
            laneInfo.setNaviSingleLaneInfos(singleLanes);
        }
        return laneInfo;
    }

    /**
     * Converts every engine route candidate into an SDK NaviPath, keeping input order and skipping
     * null entries after reporting them; a null or empty array gives null. Within a route, steps,
     * links, service areas and cameras are read without null checks, so the engine must supply
     * non-null arrays and elements for these.
     */
    public static List<NaviPath> convertFromTBTNaviPath(com.meituan.sankuai.map.navi.naviengine.model.NaviPath[] tbtNaviPath) {
        if (tbtNaviPath == null || tbtNaviPath.length <= 0) {
            return null;
        }
        // Each converted path gets its own result object carrying its own request id and extend
        // status.
        List<NaviPath> pathList = new ArrayList<>();
        for (int i = 0; i < tbtNaviPath.length; i++) {
            com.meituan.sankuai.map.navi.naviengine.model.NaviPath naviPath = tbtNaviPath[i];
            // Called before the null check, so a null route is still reported to monitoring before
            // it is skipped.
            checkAndReportException(naviPath);
            if (naviPath == null) {
                continue;
            }
            NaviRoutePlanResult routePlanResult = new NaviRoutePlanResult();
            NaviRoutePlanResult.BasicInfo basicInfo = new NaviRoutePlanResult.BasicInfo();
            basicInfo.setRequestId(naviPath.getRequestId());
            routePlanResult.setBasicInfo(basicInfo);
            DriverRouteInfo driverRouteInfo = new DriverRouteInfo();
            driverRouteInfo.setRouteExtendStatus(naviPath.getExtendRouteStatus());
            routePlanResult.setDriverRouteInfo(driverRouteInfo);
            NaviPath path = new NaviPath();
            path.routePlanResult = routePlanResult;
            NaviStep[] steps = new NaviStep[naviPath.getSteps().length];
            for (int j = 0; j < naviPath.getSteps().length; j++) {
                com.meituan.sankuai.map.navi.naviengine.model.NaviStep naviStep = naviPath.getSteps()[j];
                steps[j] = new NaviStep();
                steps[j].currentRoadName = naviStep.getCurrentRoadName();
                steps[j].description = naviStep.getDescription();
                steps[j].iconType = naviStep.getIconType();
                steps[j].linkIndex = naviStep.getLinkIndex();
                steps[j].linkSize = naviStep.getLinkSize();
                steps[j].nextRoadName = naviStep.getNextRoadName();
                steps[j].pointIndex = naviStep.getPointIndex();
                steps[j].pointSize = naviStep.getPointSize();
                steps[j].turnType = naviStep.getTurnType();
                steps[j].turnAction = naviStep.getTurnAction();
            }
            NaviLink[] links = new NaviLink[naviPath.getLinks().length];
            for (int k = 0; k < naviPath.getLinks().length; k++) {
                com.meituan.sankuai.map.navi.naviengine.model.NaviLink link = naviPath.getLinks()[k];
                links[k] = new NaviLink();
                links[k].direction = link.getDirection();
                links[k].pointIndex = link.getPointIndex();
                links[k].pointSize = link.getPointSize();

                // lastPointIndex is the inclusive end of the link's point range: a link that
                // starts at point 10 and has 5 points ends at 14.
                links[k].lastPointIndex = link.getPointIndex() + link.getPointSize() - 1;

                // The kind, prop and name helpers keep the array length and leave null slots null.
                links[k].kinds = convertKink(link.getKinds());
                links[k].props = convertProp(link.getProps());
                links[k].linkLength = link.getLinkLength();
                links[k].speedLimit = link.getSpeedLimit();
                links[k].linkNames = convertLineName(link.getLinkNames());
                links[k].trafficLight = link.isTrafficLight();
                links[k].linkId = link.getLinkId();
            }
            // Each service area must carry a coordinate, because it is dereferenced for lng and
            // lat.
            ServiceAreaInfo[] serviceAreaInfos = new ServiceAreaInfo[naviPath.getServiceArea().length];
            for (int i1 = 0; i1 < naviPath.getServiceArea().length; i1++) {
                com.meituan.sankuai.map.navi.naviengine.model.ServiceAreaInfo serviceAreaInfo = naviPath.getServiceArea()[i1];
                serviceAreaInfos[i1] = new ServiceAreaInfo();
                serviceAreaInfos[i1].type = serviceAreaInfo.getServerAreaType();
                serviceAreaInfos[i1].name = serviceAreaInfo.getName();
                serviceAreaInfos[i1].distance2Service = serviceAreaInfo.getDistanceToService();
                serviceAreaInfos[i1].lng = serviceAreaInfo.getNaviLatLng().getLongitude();
                serviceAreaInfos[i1].lat = serviceAreaInfo.getNaviLatLng().getLatitude();
                serviceAreaInfos[i1].pointIndex = serviceAreaInfo.getPointIndex();
            }
            List<CameraInfo> cameraInfoList = new ArrayList<>();
            for (int n = 0; n < naviPath.getCameraInfos().length; n++) {
                com.meituan.sankuai.map.navi.naviengine.model.CameraInfo camera
                        = naviPath.getCameraInfos()[n];
                ArrayList<SingleCameraInfo> singleCameras = new ArrayList<>();
                for (com.meituan.sankuai.map.navi.naviengine.model.SingleCameraInfo singleCamera : camera.getCameraInfos()) {
                    // When the group's point index lies inside the route's point array, the engine
                    // single camera's coordinate is overwritten with that route point before it is
                    // read, so the SDK camera takes the route point's position. Otherwise the
                    // engine's own coordinate is used, and it must be non-null. This modifies the
                    // engine object itself.
                    if (naviPath.getPoints().length > camera.getPointIndex()) {
                        singleCamera.setNaviLatLng(naviPath.getPoints()[camera.getPointIndex()]);
                    }
                    singleCameras.add(new SingleCameraInfo(singleCamera.getCameraType(),
                            singleCamera.getSpeedLimit(), singleCamera.getNaviLatLng().getLongitude(), singleCamera.getNaviLatLng().getLatitude(), singleCamera.getFrontDistBlowUp(),
                            singleCamera.getFrontDistShowRed(), singleCamera.getPriority(), singleCamera.getIsShow()));
                }

                cameraInfoList.add(new CameraInfo(camera.getPointIndex(), camera.getLinkIndex(), singleCameras));
            }

            // Start and end become NaviRouteNode values, or null when the engine point or its
            // coordinate is missing.
            NaviRouteNode sdkOriginPoint = ConvertUtils.convertTbtNaviPointToSdk(naviPath.getStartPoint());
            NaviRouteNode sdkDestPoint = ConvertUtils.convertTbtNaviPointToSdk(naviPath.getEndPoint());
            NaviAoiDoor aoiDoor = naviPath.getDestAoiDoor();
            // The destination door is optional. When present, its coordinate is wrapped in an SDK
            // NaviPoint.
            com.meituan.sankuai.navisdk.api.inside.model.NaviAoiDoor naviAoiDoorSDK = aoiDoor != null
                    ? new com.meituan.sankuai.navisdk.api.inside.model.NaviAoiDoor(aoiDoor.getMid(), new NaviPoint(aoiDoor.getCoord()), aoiDoor.getDataVersion(), aoiDoor.getName())
                    : null;

            // Null important points are dropped, so the list may be shorter than the engine array.
            // A null array leaves importantPoints null rather than empty.
            NaviLatLng[] importantPoints = naviPath.getImportantPoints();
            List<NaviPoint> importantNaviPoints = null;
            if (importantPoints != null) {
                importantNaviPoints = new ArrayList<>();
                for (NaviLatLng tbtLatLng : importantPoints) {
                    if (tbtLatLng != null) {
                        importantNaviPoints.add(new NaviPoint(tbtLatLng));
                    }
                }
            }
            path.crossCount = naviPath.getCrossCount();
            path.destAoiDoor = naviAoiDoorSDK;
            path.importantPoints = importantNaviPoints;

            path.endGuide = convertTbtEndGuideToSdkNaviEndGuide(naviPath.getEndGuide());
            path.pathID = naviPath.getPathID();
            path.priority = naviPath.getPriority();
            path.startPoint = sdkOriginPoint;
            path.endPoint = sdkDestPoint;
            path.links = links;
            path.mainRoadName = naviPath.getMainRoadName();
            path.odDistance = naviPath.getOdDistance();
            path.pathDistance = naviPath.getPathDistance();
            // Both point arrays start empty so they are not null.
            // convertTbtTrafficStatusPointAToNaviPoint replaces them only when the engine supplies
            // status points.
            path.points = new NaviPoint[0];
            path.shapePoints = new NaviPoint[0];
            // Must run before convertTbtWayPointToSdkNaviPoint, which reads path.shapePoints to
            // place each way point on the route.
            convertTbtTrafficStatusPointAToNaviPoint(path, naviPath.getTrafficStatusPoints(), naviPath.getShapePointIndexes());
            path.pathTime = naviPath.getPathTime();
            path.serviceArea = serviceAreaInfos;
            path.steps = steps;
            path.trafficLightSize = naviPath.getTrafficLightSize();
            path.wayPoints = convertTbtWayPointToSdkNaviPoint(naviPath.getWayPoint(), path.shapePoints);
            path.strategyLabel = naviPath.getStrategyLabel();
            path.secondaryLabel = naviPath.getSecondaryLabel();
            // convertFromTBTNaviInfo reads this list back through the path when it trims cameras
            // for each guidance update.
            path.setCameraInfoList(cameraInfoList);
            path.routeId = naviPath.getRouteId();
            path.setTrafficLights(convertTrafficLights(naviPath.getTrafficLights()));
            path.shapePointIndexes = naviPath.getShapePointIndexes();
            pathList.add(path);
        }
        return pathList;
    }

    /**
     * 做空指针保护及埋点上报
     *
     * @param naviPath
     */
    private static void checkAndReportException(com.meituan.sankuai.map.navi.naviengine.model.NaviPath naviPath) {
        // Reports a null route and returns; the caller then skips that route.
        if (naviPath == null) {
            Statistic.param("tbtNaviPath", "null").monitor(ConvertUtils.class, "checkAndReportException", "tbtNaviPath");
            return;
        }

        // Flags routes whose shape point index count differs from their point count. Conversion
        // continues either way; this only records the two counts.
        if (ListUtils.getCount(naviPath.getShapePointIndexes()) != ListUtils.getCount(naviPath.getPoints())) {
            Statistic.param("ShapePointIndexes", ListUtils.getCount(naviPath.getShapePointIndexes()))
                    .param("shapePoints", ListUtils.getCount(naviPath.getPoints()))
                    .monitor(ConvertUtils.class, "checkAndReportException", "shapePoints");
        }

    }

    /**
     * Builds a NaviRouteNode from an engine point, or returns null when there is no coordinate.
     * Some field names differ between the models: startAngle becomes direction, fromType becomes
     * from, and weight becomes locWeight. naviPointSdkToTbt maps them back the same way.
     */
    private static NaviRouteNode convertTbtNaviPointToSdk(com.meituan.sankuai.map.navi.naviengine.model.NaviPoint tbtNaviPoint) {
        if (tbtNaviPoint == null || tbtNaviPoint.getLocPoint() == null) {
            return null;
        }
        NaviRouteNode naviEndPoint = new NaviRouteNode(tbtNaviPoint.getLocPoint().getLatitude(), tbtNaviPoint.getLocPoint().getLongitude(), tbtNaviPoint.getPointName());
        naviEndPoint.setPointId(tbtNaviPoint.getPoiId());
        naviEndPoint.setDirection(tbtNaviPoint.getStartAngle());
        naviEndPoint.setTime(tbtNaviPoint.getTime());
        naviEndPoint.setSpeed(tbtNaviPoint.getSpeed());
        naviEndPoint.setAccuracy(tbtNaviPoint.getAccuracy());
        naviEndPoint.setFrom(tbtNaviPoint.getFromType());
        naviEndPoint.setLocTypeInfo(tbt2SdkLocTypeInfo(tbtNaviPoint.getLocTypeInfo()));
        naviEndPoint.setAltitude(tbtNaviPoint.getAltitude());
        naviEndPoint.setAoiId(tbtNaviPoint.getAoiId());
        naviEndPoint.setBuildingId(tbtNaviPoint.getBuildingId());
        naviEndPoint.setLocWeight(tbtNaviPoint.getWeight());
        return naviEndPoint;
    }

    //红绿灯对象转换
    private static NaviTrafficLight[] convertTrafficLights(com.meituan.sankuai.map.navi.naviengine.model.NaviTrafficLight[] bTrafficLights) {
        if (bTrafficLights == null) {
            return null;
        }
        NaviTrafficLight[] trafficLights = new NaviTrafficLight[ListUtils.getCount(bTrafficLights)];
        for (int i = 0; i < ListUtils.getCount(bTrafficLights); i++) {
            ListUtils.set(trafficLights, i, convertTrafficLight(ListUtils.getItem(bTrafficLights, i)));
        }
        return trafficLights;
    }

    private static NaviTrafficLight convertTrafficLight(com.meituan.sankuai.map.navi.naviengine.model.NaviTrafficLight bTrafficLight) {
        if (bTrafficLight == null) {
            return null;
        }
        NaviTrafficLight trafficLight = new NaviTrafficLight();
        trafficLight.setCoordIndex(bTrafficLight.getCoordIndex());
        return trafficLight;
    }

    //路况点转换
    public static void convertTbtTrafficStatusPointAToNaviPoint(@NotNull NaviPath naviPath, TrafficStatusPoint[] trafficStatusPoints,
                                                                int[] shapePointIndexes) {

        // Fills naviPath.points with one SDK point per engine status point, in the same order, and
        // fills naviPath.shapePoints with the non-traffic points placed at their coordIndex. Empty
        // shape indexes are only reported. With no status points the method reports and returns,
        // leaving the path's arrays as they were.
        if (ListUtils.isEmpty(shapePointIndexes)) {
            Statistic.param("shapePointIndexes", "is empty").monitor(ConvertUtils.class,
                    "convertTbtTrafficStatusPointAToNaviPoint", "shapePointIndexes");
        }
        if (ListUtils.isEmpty(trafficStatusPoints)) {
            Statistic.param("trafficStatusPoints", "is empty").monitor(ConvertUtils.class,
                    "convertTbtTrafficStatusPointAToNaviPoint", "trafficStatusPoints");
            return;
        }
        NaviPoint[] trafficLightPoints = new NaviPoint[ListUtils.getCount(trafficStatusPoints)];
        // Sized from the shape index count, so every coordIndex written into it is expected to be
        // below that count.
        NaviPoint[] shapePoints = new NaviPoint[ListUtils.getCount(shapePointIndexes)];


        // These hold the last index seen with a null entry or a null coordinate. Earlier indices
        // are overwritten, so the report names only the last of each.
        int nullIndex = -1;
        int nullPointIndex = -1;

        for (int i = 0; i < ListUtils.getCount(trafficStatusPoints); i++) {
            TrafficStatusPoint trafficStatusPoint = ListUtils.getItem(trafficStatusPoints, i);
            if (trafficStatusPoint == null) {
                nullIndex = i;
                continue;
            }
            if (trafficStatusPoint.getPoint() == null) {
                nullPointIndex = i;
                continue;
            }

            NaviPoint trafficStatusPointBean = new NaviPoint(trafficStatusPoint.getPoint());
            boolean isTrafficPoint = isTrafficPoint(trafficStatusPoint.getNaviPointType());
            trafficStatusPointBean.setIsTrafficPoint(isTrafficPoint);
            trafficStatusPointBean.setRoadConditionType(getNaviType(trafficStatusPoint.getStatus()));

            // Traffic points go only into points. Shape points go into both arrays, and both
            // arrays share the same object.
            if (!isTrafficPoint) {
                ListUtils.set(shapePoints, trafficStatusPoint.getCoordIndex(), trafficStatusPointBean);
            }

            ListUtils.set(trafficLightPoints, i, trafficStatusPointBean);
        }

        naviPath.points = trafficLightPoints;
        naviPath.shapePoints = shapePoints;

        // Null entries leave null slots in both arrays. The report is sent once after the loop,
        // not once per entry.
        if (nullIndex != -1 || nullPointIndex != -1) {
            Statistic.param("nullIndex", nullIndex)
                    .param("nullPointIndex", nullPointIndex)
                    .monitor(ConvertUtils.class,
                            "convertTbtTrafficStatusPointAToNaviPoint", "shapePointIndexes");
        }

    }

    /**
     * Only engine type 2 counts as a traffic point. Every other value, including 0, is treated as
     * a shape point, and 0 is also reported.
     */
    private static boolean isTrafficPoint(int tbtPointStatus) {
        if (tbtPointStatus == 0) {
            Statistic.param("pointStatus", "NONE").monitor(ConvertUtils.class,
                    "isShapePoint", "invalid_check");
        }
        return tbtPointStatus == 2 ? true : false;
    }

    private static NaviEndGuide convertTbtEndGuideToSdkNaviEndGuide(EndGuide tbtEndGuide) {
        if (tbtEndGuide == null) {
            return null;
        }
        NaviEndGuide naviEndGuide = new NaviEndGuide();
        naviEndGuide.setEndArriveInfo(tbtEndGuide.getEndGuide());
        naviEndGuide.setEndFloorInfo(tbtEndGuide.getEndFloor());
        return naviEndGuide;
    }

    /**
     * Converts way points, skipping null entries and entries without a coordinate, so list
     * positions need not match engine positions; wayPointIndex is copied to keep the original
     * numbering. The route coordinate is taken from shapePointsArray at the way point's pointIndex
     * and is null when no point is found there, which is why shape points must be filled first.
     */
    private static List<com.meituan.sankuai.navisdk.api.inside.model.NaviWayPoint> convertTbtWayPointToSdkNaviPoint(NaviWayPoint[] tbtWayPoint, NaviPoint[] shapePointsArray) {
        if (tbtWayPoint == null) {
            return null;
        }
        List<com.meituan.sankuai.navisdk.api.inside.model.NaviWayPoint> naviWayPoints = new ArrayList<>();
        for (int i = 0; i < tbtWayPoint.length; i++) {
            NaviWayPoint bNaviWayPoint = tbtWayPoint[i];
            if (bNaviWayPoint == null) {
                continue;
            }
            com.meituan.sankuai.map.navi.naviengine.model.NaviPoint tbtNaviPoint = bNaviWayPoint.getNaviPoint();
            if (tbtNaviPoint == null || tbtNaviPoint.getLocPoint() == null) {
                continue;
            }
            com.meituan.sankuai.navisdk.api.inside.model.NaviWayPoint sdkWayPoint = new com.meituan.sankuai.navisdk.api.inside.model.NaviWayPoint();
            NaviPoint routeShapePoint = ListUtils.getItem(shapePointsArray, bNaviWayPoint.getPointIndex());
            sdkWayPoint.setRouteWayPoint(routeShapePoint == null ? null : routeShapePoint.getLatLng());
            sdkWayPoint.setWayPointRouteShapeIndex(bNaviWayPoint.getPointIndex());
            sdkWayPoint.setWayPointIndex(bNaviWayPoint.getWayPointIndex());
            sdkWayPoint.setTimeToWayPoint(bNaviWayPoint.getTimeToWayPoint());
            sdkWayPoint.setDistanceToWayPoint(bNaviWayPoint.getDistanceToWayPoint());
            sdkWayPoint.setNaviPoiWayPoint(convertTbtNaviPointToSdk(tbtNaviPoint));
            naviWayPoints.add(sdkWayPoint);
        }
        return naviWayPoints;
    }

    /**
     * The result has the same length as the input. Null kinds leave null slots, and a missing
     * range leaves range unset on the SDK kind.
     */
    private static NaviLinkKind[] convertKink(com.meituan.sankuai.map.navi.naviengine.model.NaviLinkKind[] naviLinkKinds) {
        if (naviLinkKinds == null) {
            return null;
        }

        NaviLinkKind[] linkKinds = new NaviLinkKind[naviLinkKinds.length];

        for (int i = 0; i < naviLinkKinds.length; i++) {
            com.meituan.sankuai.map.navi.naviengine.model.NaviLinkKind linkKind = naviLinkKinds[i];
            if (linkKind == null) {
                continue;
            }
            NaviLinkKind naviLinkKind = new NaviLinkKind();
            naviLinkKind.kind = linkKind.getKind();
            if (linkKind.getRange() != null) {
                Range range = new Range();
                range.max = linkKind.getRange().getMax();
                range.min = linkKind.getRange().getMin();
                naviLinkKind.range = range;
            }
            linkKinds[i] = naviLinkKind;
        }
        return linkKinds;
    }

    private static NaviLinkProp[] convertProp(com.meituan.sankuai.map.navi.naviengine.model.NaviLinkProp[] naviLinkProps) {
        if (naviLinkProps == null) {
            return null;
        }

        NaviLinkProp[] linkProps = new NaviLinkProp[naviLinkProps.length];

        for (int i = 0; i < naviLinkProps.length; i++) {
            com.meituan.sankuai.map.navi.naviengine.model.NaviLinkProp linkProp = naviLinkProps[i];
            if (linkProp == null) {
                continue;
            }
            NaviLinkProp naviLinkProp = new NaviLinkProp();
            naviLinkProp.props = linkProp.getProps();
            linkProps[i] = naviLinkProp;
        }
        return linkProps;
    }

    private static NaviLinkName[] convertLineName(com.meituan.sankuai.map.navi.naviengine.model.NaviLinkName[] naviLinkNames) {
        if (naviLinkNames == null) {
            return null;
        }

        NaviLinkName[] linkNames = new NaviLinkName[naviLinkNames.length];

        for (int i = 0; i < naviLinkNames.length; i++) {
            com.meituan.sankuai.map.navi.naviengine.model.NaviLinkName linkName = naviLinkNames[i];
            if (linkName == null) {
                continue;
            }
            NaviLinkName naviLinkName = new NaviLinkName();
            naviLinkName.name = linkName.getName();
            // Name ranges are written into shapeMin and shapeMax of Range, while convertKink
            // writes kind ranges into min and max. Code reading a Range must know which pair its
            // source fills.
            if (linkName.getRange() != null) {
                Range range = new Range();
                range.shapeMax = linkName.getRange().getMax();
                range.shapeMin = linkName.getRange().getMin();
                naviLinkName.range = range;
            }
            linkNames[i] = naviLinkName;
        }
        return linkNames;
    }

    /**
     * Reverse of tbt2SdkNaviLocation. It always builds a NaviLatLng from the SDK latitude and
     * longitude, and converts the nested location type with sdk2TbtLocTypeInfo.
     */
    public static LocationInfo sdk2TbtNaviLocation(NaviLocation fromLocation) {
        if (fromLocation == null) {
            return null;
        }
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.setNaviLatLng(new NaviLatLng(fromLocation.latitude, fromLocation.longitude));
        locationInfo.setSpeed(fromLocation.speed);
        locationInfo.setAccuracy(fromLocation.accuracy);
        locationInfo.setBearing(fromLocation.bearing);
        locationInfo.setAltitude(fromLocation.altitude);
        locationInfo.setTime(fromLocation.time);
        locationInfo.setLocTypeInfo(sdk2TbtLocTypeInfo(fromLocation.getLocTypeInfo()));
        locationInfo.setGpsQuality(fromLocation.gpsQuality);
        return locationInfo;
    }

    /**
     * Only engine codes 1, 2 and 6 have SDK meanings here; every other value, including 0, maps to
     * UNKNOWN.
     */
    public static DirectionType tbtDirectionType2Sdk(int tbtDirectionType) {
        switch (tbtDirectionType) {
            case 1:
                return DirectionType.ENTRANCE;
            case 2:
                return DirectionType.EXIT;
            case 6:
                return DirectionType.DIRECTION;
            default:
                return DirectionType.UNKNOWN;
        }
    }

    /**
     * Unlisted modes fall back to 1, the same as DRIVING. A null mode throws NullPointerException,
     * because switching on a null enum does so.
     */
    public static int sdk2TbtNaviRouteMode(NaviRouteMode naviRouteMode) {
        switch (naviRouteMode) {
            case DRIVING:
                return 1;
            case DRIVING_WITH_TRAFFIC:
                return 3;
            case DRIVING_WITHOUT_HIGHWAY:
                return 2;
            default:
                return 1;
        }
    }

    public static com.meituan.sankuai.map.navi.naviengine.model.NaviPoint naviPointSdkToTbt(NaviRouteNode naviPoint) {
        if (naviPoint == null) {
            return null;
        }
        com.meituan.sankuai.map.navi.naviengine.model.NaviPoint tbtNaviPoint = new com.meituan.sankuai.map.navi.naviengine.model.NaviPoint();
        tbtNaviPoint.setLocPoint(naviPoint.getTbtLatLng());
        tbtNaviPoint.setPointName(naviPoint.getPointName());
        tbtNaviPoint.setPoiId(naviPoint.getPointId());
        tbtNaviPoint.setStartAngle(naviPoint.getDirection());
        tbtNaviPoint.setTime(naviPoint.getTime());
        tbtNaviPoint.setSpeed(naviPoint.getSpeed());
        tbtNaviPoint.setAccuracy(naviPoint.getAccuracy());
        tbtNaviPoint.setFromType(naviPoint.getFrom());
        tbtNaviPoint.setLocTypeInfo(sdk2TbtLocTypeInfo(naviPoint.getLocTypeInfo()));
        tbtNaviPoint.setAltitude(naviPoint.getAltitude());
        tbtNaviPoint.setAoiId(naviPoint.getAoiId());
        tbtNaviPoint.setBuildingId(naviPoint.getBuildingId());
        tbtNaviPoint.setWeight(naviPoint.getLocWeight());
        return tbtNaviPoint;
    }

    /**
     * Keeps list length and order, and null nodes become null elements. An empty or null list
     * gives null rather than an empty array.
     */
    public static com.meituan.sankuai.map.navi.naviengine.model.NaviPoint[] naviPointSdkToTbt(List<NaviRouteNode> naviPoiList) {
        if (ListUtils.isEmpty(naviPoiList)) {
            return null;
        }
        com.meituan.sankuai.map.navi.naviengine.model.NaviPoint[] tbtNaviPoiList = new com.meituan.sankuai.map.navi.naviengine.model.NaviPoint[naviPoiList.size()];
        for (int i = 0; i < tbtNaviPoiList.length; i++) {
            tbtNaviPoiList[i] = naviPointSdkToTbt(naviPoiList.get(i));
        }
        return tbtNaviPoiList;
    }

    /**
     * Unlike convertTbtNaviPointToSdk, this returns a plain NaviPoint that carries only the
     * coordinate, id and name.
     */
    public static NaviPoint naviPointTbtToSdk(com.meituan.sankuai.map.navi.naviengine.model.NaviPoint naviPoint) {
        if (naviPoint == null || naviPoint.getLocPoint() == null) {
            return null;
        }
        NaviPoint sdkNaviPoint = new NaviPoint(naviPoint.getLocPoint());
        sdkNaviPoint.setPointId(naviPoint.getPoiId());
        sdkNaviPoint.setPointName(naviPoint.getPointName());
        return sdkNaviPoint;
    }

    public static NaviPoint naviLatLngToNaviPoint(NaviLatLng naviLatLng) {
        if (naviLatLng == null) {
            return null;
        }
        return new NaviPoint(naviLatLng);
    }

    /**
     * Has no null check, so locParaRoadsInfo must not be null. Only the parallel-road and
     * elevated-road flags are copied.
     */
    public static NaviParallelRoadStatus parallelRoadStatusTbtToSdk(LocParaRoadsInfo locParaRoadsInfo) {
        NaviParallelRoadStatus naviParallelRoadStatus = new NaviParallelRoadStatus();
        naviParallelRoadStatus.mParallelRoadStatusFlag = locParaRoadsInfo.getParaRoadFlag();
        naviParallelRoadStatus.mElevatedRoadStatusFlag = locParaRoadsInfo.getElevatedRoadFlag();
        return naviParallelRoadStatus;
    }

    public static TrafficCongestionInfo naviTrafficCongestionInfoTbtToSdk(com.meituan.sankuai.map.navi.naviengine.model.TrafficCongestionInfo trafficCongestionInfo) {
        if (trafficCongestionInfo == null) {
            return null;
        }
        // Fields are passed to the constructor by position, so this order must match the
        // constructor's parameter order.
        return new TrafficCongestionInfo(
                trafficCongestionInfo.getPathId(),
                trafficCongestionInfo.getTotalTimeOfSeconds(),
                trafficCongestionInfo.getTotalRemainDist(),
                trafficCongestionInfo.getStartCoordIndex(),
                trafficCongestionInfo.getStartPoint(),
                trafficCongestionInfo.getEndCoordIndex(),
                trafficCongestionInfo.getEndPoint(),
                trafficCongestionInfo.isCongestion(), trafficCongestionInfo.isShowBubble());
    }

    public static CarInfo carInfoSdkToTbt(com.meituan.sankuai.navisdk.api.inside.model.CarInfo carInfo) {
        if (carInfo == null) {
            return null;
        }
        CarInfo tbtCarInfo = new CarInfo();
        tbtCarInfo.setCarNumber(carInfo.getCarNumber());
        tbtCarInfo.setCarType(carInfo.getCarType());
        tbtCarInfo.setRestriction(carInfo.isRestriction());
        return tbtCarInfo;

    }

    public static BikeInfo bikeInfoSdkToTbt(com.meituan.sankuai.navisdk.api.inside.model.BikeInfo bikeInfo) {
        if (bikeInfo == null) {
            return null;
        }
        BikeInfo tbtBikeInfo = new BikeInfo();
        tbtBikeInfo.setBikeType(bikeInfo.getBikeType());
        return tbtBikeInfo;
    }

    public static NaviLatLng latLngSdkToTbt(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return new NaviLatLng(latLng.latitude, latLng.longitude);
    }

    public static LatLng latLngTbtToSdk(NaviLatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return new LatLng(latLng.getLatitude(), latLng.getLongitude());
    }

    /**
     * Copies an MtLocation into an Android Location through its accessor methods. The constructor
     * sets the provider to the MtLocation class name, but setProvider below overwrites it with the
     * value taken from the location itself.
     */
    public static Location mtLocationToLocation(MtLocation mtLocation) {
        if (mtLocation == null) {
            return null;
        } else {
            Location location = new Location(MtLocation.class.getSimpleName());
            location.setLongitude(mtLocation.g());
            location.setLatitude(mtLocation.f());
            location.setBearing(mtLocation.k());
            location.setAccuracy(mtLocation.i());
            location.setAltitude(mtLocation.p());
            location.setTime(mtLocation.n());
            location.setExtras(mtLocation.o());
            location.setSpeed(mtLocation.l());
            location.setProvider(mtLocation.h());
            return location;
        }
    }

    /**
     * Builds an Android Location from an engine LocationInfo. Without a coordinate, latitude and
     * longitude stay at the Location defaults, instead of the method returning null as
     * tbt2SdkNaviLocation does. Location type and GPS quality are not carried over, and the
     * provider stays the MtLocation class name.
     */
    public static Location locationInfoToMapLocation(LocationInfo locationInfo) {
        if (locationInfo == null) {
            return null;
        } else {
            Location location = new Location(MtLocation.class.getSimpleName());
            NaviLatLng naviLatLng = locationInfo.getNaviLatLng();
            if (naviLatLng != null) {
                location.setLongitude(naviLatLng.getLongitude());
                location.setLatitude(naviLatLng.getLatitude());
            }
            location.setBearing(locationInfo.getBearing());
            location.setAccuracy(locationInfo.getAccuracy());
            location.setAltitude(locationInfo.getAltitude());
            location.setTime(locationInfo.getTime());
            location.setSpeed(locationInfo.getSpeed());
            return location;
        }
    }

    /**
     * Null or empty input gives null. Null entries are dropped, so the result can be shorter than
     * the input.
     */
    public static List<NaviPoint> latLngToNaviPoint(List<LatLng> passByPoints) {
        if (ListUtils.isEmpty(passByPoints)) {
            return null;
        }
        List<NaviPoint> passByPointsList = new ArrayList<>();
        for (int i = 0; i < passByPoints.size(); i++) {
            NaviPoint point = latLngToNaviPoint(passByPoints.get(i));
            if (point != null) {
                passByPointsList.add(point);
            }
        }
        return passByPointsList;
    }

    public static NaviPoint latLngToNaviPoint(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return new NaviPoint(latLng.latitude, latLng.longitude);
    }

    public static NaviVectorCrossGuideInfo tbt2SdkCrossGuideInfo(CrossGuideInfo tbtCrossGuideInfo) {
        if (tbtCrossGuideInfo == null) {
            return null;
        }
        NaviVectorCrossGuideInfo naviVectorCrossGuideInfo = new NaviVectorCrossGuideInfo();
        DirectionInfo directionInfo = tbtCrossGuideInfo.getDirectionInfo();
        // The direction info is wrapped only when present; the other fields are copied unchanged.
        naviVectorCrossGuideInfo.setDirectionInfo(directionInfo == null ? null : new com.meituan.sankuai.navisdk.tbt.model.DirectionInfo(directionInfo));
        naviVectorCrossGuideInfo.setDistance2Turn(tbtCrossGuideInfo.getDistance2Turn());
        naviVectorCrossGuideInfo.setIconType(tbtCrossGuideInfo.getIconType());
        naviVectorCrossGuideInfo.setNextRoadAction(tbtCrossGuideInfo.getNextRoadAction());
        naviVectorCrossGuideInfo.setNextRoadName(tbtCrossGuideInfo.getNextRoadName());
        naviVectorCrossGuideInfo.setProgressRate(tbtCrossGuideInfo.getProgressRate());
        return naviVectorCrossGuideInfo;
    }

    /**
     * Every listed case returns code + 10000, the same as the default branch, so any input gives
     * code + 10000: engine 205 gives 10205, and an unlisted 9 gives 10009. For codes near
     * Integer.MAX_VALUE the addition wraps around to a negative number.
     */
    public static int tbt2SdkRouteErrorCode(int code) {
        switch (code) {
            case 1:
                return 10001;
            case 3:
                return 10003;
            case 4:
                return 10004;
            case 5:
                return 10005;
            case 6:
                return 10006;
            case 7:
                return 10007;
            case 8:
                return 10008;
            case 100:
                return 10100;
            case 101:
                return 10101;
            case 102:
                return 10102;
            case 103:
                return 10103;
            case 104:
                return 10104;
            case 105:
                return 10105;
            case 106:
                return 10106;
            case 111:
                return 10111;
            case 200:
                return 10200;
            case 201:
                return 10201;
            case 202:
                return 10202;
            case 203:
                return 10203;
            case 204:
                return 10204;
            case 205:
                return 10205;
            case 206:
                return 10206;
            default:
                return code + 10000;
        }
    }

    /**
     * Values other than 1 and 2 collapse to 0. Of these results, tbt2SdkLaneType reacts only to 2.
     */
    public static int tbt2sdkMeetTime(int tbtMeetTime) {
        switch (tbtMeetTime) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }
}

/*
 * Converts navigation SDK model objects (points, paths, way points, camera and cross guide data,
 * locations) to and from the app-side entry types, and maps SDK integer or enum codes to app
 * codes. Most converters check their input for null, report it through Statistic with a
 * "null_check" tag and return null. List converters call the matching single-item converter for
 * each element. toNaviRouteInfo is the main composite path: it combines toLatLng, toLatLngList,
 * toTrafficStatusList and toWayPointInfoList into one route object, and toNaviRouteInfoList
 * applies it to each path. Besides constants and the log tag, the only static state is an icon
 * provider used for cross guide icons.
 */
package com.meituan.qcs.android.navi.meituan.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.time.TimeCorrection;
import com.meituan.qcs.android.navi.NaviLogger;
import com.meituan.qcs.android.navi.base.entry.CameraGuideInfo;
import com.meituan.qcs.android.navi.base.entry.DirectionGuideInfo;
import com.meituan.qcs.android.navi.base.entry.FollowedRouteBubbleConfig;
import com.meituan.qcs.android.navi.base.entry.NaviRouteInfo;
import com.meituan.qcs.android.navi.base.entry.NaviLocation2;
import com.meituan.qcs.android.navi.base.entry.PoiLatLng;
import com.meituan.qcs.android.navi.base.entry.TrafficStatus;
import com.meituan.qcs.android.navi.base.entry.VectorCrossGuideInfo;
import com.meituan.qcs.android.navi.base.entry.WayPointInfo;
import com.meituan.qcs.android.navi.base.enums.DirectionType;
import com.meituan.qcs.android.navi.base.IconProvider;
import com.meituan.qcs.android.navi.base.util.SafeArrayList;
import com.meituan.qcs.android.navi.meituan.DefaultIconProvider;
import com.meituan.sankuai.navisdk.api.inside.interfaces.INavigator;
import com.meituan.sankuai.navisdk.api.inside.model.NaviLocTypeInfo;
import com.meituan.sankuai.navisdk.api.inside.model.NaviLocation;
import com.meituan.sankuai.navisdk.api.inside.model.NaviLocationSubType;
import com.meituan.sankuai.navisdk.api.inside.model.NaviPoint;
import com.meituan.sankuai.navisdk.api.inside.model.NaviRouteNode;
import com.meituan.sankuai.navisdk.api.inside.model.NaviVectorCrossGuideInfo;
import com.meituan.sankuai.navisdk.api.inside.model.NaviWayPoint;
import com.meituan.sankuai.navisdk.infrastructure.log.statistic.Statistic;
import com.meituan.sankuai.navisdk.tbt.model.CameraInfo;
import com.meituan.sankuai.navisdk.tbt.model.DirectionInfo;
import com.meituan.sankuai.navisdk.tbt.model.NaviPath;
import com.meituan.sankuai.navisdk.tbt.model.NaviRoadConditionType;
import com.meituan.sankuai.navisdk.utils.ListUtils;
import com.meituan.sankuai.navisdk_ui.option.BackupRouteBubbleConfig;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so callers use the class directly and no instance state is involved.
 */
public class NaviDataConverter {
    private static final String TAG = NaviDataConverter.class.getSimpleName();
    /**
     * Named return values of toIconType; that method returns other outputs as plain numbers.
     */
    private static final int ICON_TYPE_ZERO = 0;
    private static final int ICON_TYPE_ONE = 1;
    private static final int ICON_TYPE_TWO = 2;
    private static final int ICON_TYPE_THREE = 3;
    private static final int ICON_TYPE_FOUR = 4;
    private static final int ICON_TYPE_FIVE = 5;

    /**
     * One provider is created when the class loads and is shared by every call of
     * toVectorCrossGuideInfo, which uses it to turn an SDK icon type into a drawable.
     */
    private static final IconProvider iconProvider = new DefaultIconProvider();

    /**
     * Only the distance and time colours are copied; every other setting keeps whatever the new
     * BackupRouteBubbleConfig constructor gives it.
     */
    @Nullable
    public static com.meituan.sankuai.navisdk_ui.option.BackupRouteBubbleConfig toBubbleConfig(
            FollowedRouteBubbleConfig followedRouteBubbleConfig) {
        if (followedRouteBubbleConfig == null) {
            Statistic.param("followedRouteBubbleConfig", "null").monitor(NaviDataConverter.class, "transform", "null_check");
            return null;
        }
        BackupRouteBubbleConfig defaultConfig = new BackupRouteBubbleConfig();
        defaultConfig.setDistanceColor(followedRouteBubbleConfig.getDistanceColor());
        defaultConfig.setTimeColor(followedRouteBubbleConfig.getTimeColor());
        return defaultConfig;
    }

    @Nullable
    public static ArrayList<NaviPoint> toNaviPoints(List<? extends LatLng> latLngs) {
        if (latLngs == null) {
            Statistic.param("latLngs", "null").monitor(NaviDataConverter.class, "transformLatLngs", "null_check");
            return null;
        }

        ArrayList<NaviPoint> naviPoints = new SafeArrayList<>();

        for (LatLng l : latLngs) {
            naviPoints.add(toNaviPoint(l));
        }
        return naviPoints;
    }

    @Nullable
    public static List<NaviRouteNode> toNaviRouteNodes(List<NaviWayPoint> naviWayPoints) {
        if (naviWayPoints == null) {
            Statistic.param("naviWayPoints", "null").monitor(NaviDataConverter.class, "transformNaviWayPoints", "null_check");
            return null;
        }

        List<NaviRouteNode> routeNodes = new SafeArrayList<>();

        for (NaviWayPoint n : naviWayPoints) {
            routeNodes.add(n.getNaviPoiWayPoint());
        }
        return routeNodes;
    }

    @Nullable
    public static List<LatLng> toLatLngList(@Nullable NaviPoint[] points) {
        if (points == null) {
            Statistic.param("points", "null").monitor(NaviDataConverter.class, "transformMtLatLngs", "null_check");
            return null;
        }

        List<LatLng> latLngs = new SafeArrayList<>();
        for (NaviPoint point : points) {
            latLngs.add(toLatLng(point));
        }
        return latLngs;
    }

    @Nullable
    public static LatLng toLatLng(@Nullable NaviPoint naviPoint) {
        if (naviPoint == null) {
            Statistic.param("naviPoint", "null").monitor(NaviDataConverter.class, "transformMtLatLngs", "null_check");
            return null;
        }

        // Only latitude and longitude are carried over; other fields of the point, such as its
        // road condition, are dropped.
        return new LatLng(naviPoint.getLat(), naviPoint.getLng());

    }

    @Nullable
    public static WayPointInfo toWayPointInfo(
            @Nullable NaviWayPoint naviPoint, @Nullable com.meituan.sankuai.navisdk.tbt.model.WayPointInfo internalInfo) {
        if (naviPoint == null) {
            Statistic.param("naviPoint", "null").monitor(NaviDataConverter.class, "transformWayPointInfo", "null_check");
            return null;
        }

        WayPointInfo wayPointInfo = new WayPointInfo();
        // Without a route way point, the route coordinates stay at the WayPointInfo defaults.
        if (naviPoint.getRouteWayPoint() != null) {
            wayPointInfo.setRouteLatitude(naviPoint.getRouteWayPoint().latitude);
            wayPointInfo.setRouteLongitude(naviPoint.getRouteWayPoint().longitude);
        }
        // Without a POI way point, the ID, POI coordinates, route index, remaining distance and
        // remaining time are all left unset, even if internalInfo is given.
        if (naviPoint.getNaviPoiWayPoint() != null) {
            wayPointInfo.setPointId(naviPoint.getNaviPoiWayPoint().getPointId());
            wayPointInfo.setPoiLatitude(naviPoint.getNaviPoiWayPoint().getLat());
            wayPointInfo.setPoiLongitude(naviPoint.getNaviPoiWayPoint().getLng());
            wayPointInfo.setRouteIndex(naviPoint.getWayPointRouteIndex());
            // remaining time is converted from milliseconds to seconds
            if (internalInfo != null ) {
                wayPointInfo.setRemainDistance(internalInfo.getRemainDistance());
                // For example, a remaining time of 95000 becomes 95.
                wayPointInfo.setRemainTime(internalInfo.getRemainTime()/1000);
            } else {
                wayPointInfo.setRemainDistance(naviPoint.getDistanceToWayPoint());
                wayPointInfo.setRemainTime(naviPoint.getTimeToWayPoint()/1000);
            }
        }
        return wayPointInfo;
    }

   @Nullable
   public static VectorCrossGuideInfo toVectorCrossGuideInfo(Context context, NaviVectorCrossGuideInfo naviVectorCrossGuideInfo) {

       if (naviVectorCrossGuideInfo == null) {
           Statistic.param("naviVectorCrossGuideInfo", "null").monitor(NaviDataConverter.class, "transform", "null_check");
           return null;
       }

       VectorCrossGuideInfo vectorCrossGuideInfo = new VectorCrossGuideInfo();
       // The drawable is looked up from the SDK icon type; if the provider returns null, the icon
       // field is left unset, while the raw icon type is still stored below.
       Drawable drawable = iconProvider.getIconDrawable(context, naviVectorCrossGuideInfo.getIconType());
       if(null != drawable)
           vectorCrossGuideInfo.setIcon(drawable);
       // This is null when the SDK info has no direction info, because toDirectionGuideInfo
       // reports and returns null in that case.
       vectorCrossGuideInfo.setDirectionGuideInfo(toDirectionGuideInfo(naviVectorCrossGuideInfo));
       int distance2Turn = naviVectorCrossGuideInfo.getDistance2Turn();
       // Negative distances are clamped, so -15 becomes 0 while 120 stays 120.
       vectorCrossGuideInfo.setDistanceToTurn(distance2Turn < 0 ? 0 : distance2Turn);
       vectorCrossGuideInfo.setIconType(naviVectorCrossGuideInfo.getIconType());
       vectorCrossGuideInfo.setNextRoadAction(naviVectorCrossGuideInfo.getNextRoadAction());
       final DirectionInfo directionInfo = naviVectorCrossGuideInfo.getDirectionInfo();
       // the direction distance is capped at 2 km
       int directionDistance = directionInfo == null ? -1 : (directionInfo.distance <= 2000 ? directionInfo.distance : 2000);
       // A road name is set only when direction info exists, its distance is not -1, and the raw
       // distance to turn is within the capped distance. For example, a direction distance of 3500
       // is capped to 2000, so a turn 1800 away gets a name and one 2500 away does not. The
       // unclamped turn distance is compared here, not the clamped value.
       if(directionInfo != null && directionInfo.distance != -1 && naviVectorCrossGuideInfo.getDistance2Turn() <= directionDistance) {
           // Direction names are preferred; when they are empty, the name of the next road is used
           // instead.
           if(!TextUtils.isEmpty(directionInfo.directionNames)) {
               vectorCrossGuideInfo.setRoadName(directionInfo.directionNames);//路口名称
           }else {
               vectorCrossGuideInfo.setRoadName(naviVectorCrossGuideInfo.getNextRoadName());
           }
       }
       // The rate is divided as a float, so 45 becomes 0.45f.
       vectorCrossGuideInfo.setProgress(naviVectorCrossGuideInfo.getProgressRate()/100.0f);
       return vectorCrossGuideInfo;
   }

    @Nullable
    public static DirectionGuideInfo toDirectionGuideInfo(NaviVectorCrossGuideInfo naviVectorCrossGuideInfo) {
        if (null == naviVectorCrossGuideInfo)
            return null;

        final DirectionInfo directionInfo = naviVectorCrossGuideInfo.getDirectionInfo();
        if (directionInfo == null) {
            Statistic.param("directionInfo", "null").monitor(NaviDataConverter.class, "transform", "null_check");
            return null;
        }

        DirectionGuideInfo directionGuideInfo = new DirectionGuideInfo();

        directionGuideInfo.setDirectionAction(directionInfo.directionAction);
        directionGuideInfo.setDirectionNames(directionInfo.directionNames);
        directionGuideInfo.setDirectionNumbers(directionInfo.directionNumbers);
        // The SDK integer direction type is mapped through toDirectionType, so unrecognised codes
        // become UNKNOWN.
        directionGuideInfo.setDirectionType(toDirectionType(directionInfo.directionType));
        directionGuideInfo.setDistance(directionInfo.distance);
        return directionGuideInfo;
    }

    @Nullable
    public static NaviPoint toNaviPoint(LatLng latLng) {
        if (latLng == null) {
            Statistic.param("latLng", "null").monitor(NaviDataConverter.class, "latlng_transform_navipoint", "null_check");
            return null;
        }
        NaviPoint point = new NaviPoint(latLng.latitude, latLng.longitude);
        return point;
    }

    @Nullable
    public static NaviRouteNode toNaviRouteNode(PoiLatLng latLng) {
        if (latLng == null) {
            Statistic.param("latLng", "null").monitor(NaviDataConverter.class, "latlng_transform_naviRouteNode", "null_check");
            return null;
        }
        NaviRouteNode naviRouteNode = new NaviRouteNode(latLng.latitude, latLng.longitude);
        if (!TextUtils.isEmpty(latLng.pointId)) {
            naviRouteNode.setPointId(latLng.pointId);
        }
        if (!TextUtils.isEmpty(latLng.pointName)) {
            naviRouteNode.setPointName(latLng.pointName);
        }
        return naviRouteNode;
    }

    @Nullable
    public static List<NaviRouteNode> toNaviRouteNodeList(List<PoiLatLng> list) {
        if (list == null) {
            Statistic.param("latLng", "null").monitor(NaviDataConverter.class, "latlng_transform_naviRouteNode_list", "null_check");
            return null;
        }
        List<NaviRouteNode> naviRouteNodes = new ArrayList<>();
        for (PoiLatLng latLng : list) {
            naviRouteNodes.add(toNaviRouteNode(latLng));
        }
        return naviRouteNodes;
    }

    @Nullable
    public static List<NaviPoint> toNaviPointList(List<LatLng> list) {
        if (list == null) {
            Statistic.param("latLngs", "null").monitor(NaviDataConverter.class, "transformNaviPoints", "null_check");
            return null;
        }

        List<NaviPoint> naviPoints = new ArrayList<>();
        for (LatLng l : list) {
            naviPoints.add(toNaviPoint(l));
        }
        return naviPoints;
    }

    /**
     * Converts an SDK location to the app-side location. The provider string comes from the type
     * info, and the valid flag is true only when locType is 2. Without type info, the provider is
     * "gps", the type info is an empty new object and valid stays false.
     */
    public static NaviLocation2 toQcsLocation(NaviLocation mtNaviLocation) {

        if (mtNaviLocation == null) {
            Statistic.param("mtNaviLocation", "null").monitor(NaviDataConverter.class, "transformMtToQcs", "null_check");
            NaviLogger.e(TAG + " MTUtils  transformMtToQcs mtNaviLocation == null ");
            return null;
        }
        NaviLocation2 naviLocation = null;
        boolean valid = false;
        NaviLocTypeInfo typeInfo = mtNaviLocation.getLocTypeInfo();
        if (typeInfo != null) {
            int locType = typeInfo.getLocType();
            // Validity is decided apart from the provider, so locType 2 without dead reckoning
            // yields provider "gps" with valid true.
            valid = (locType == 2);
            // The dead reckoning flag is checked before locType, so a DR fix with locType 1 still
            // gets provider "vdr".
            if (typeInfo.getIsDr()) {
                Log.d(TAG, " MTUtils transformMtToQcs mtNaviLocation isDr type !!!");
                naviLocation = new NaviLocation2("vdr");
            } else if (locType ==1) {
                naviLocation = new NaviLocation2("network");
            } else if (locType ==0) {
                naviLocation = new NaviLocation2("gps");
            } else {
                naviLocation = new NaviLocation2("gps");
            }
            // The SDK type info object itself is stored, not a copy, so later changes through
            // either location affect both.
            naviLocation.locTypeInfo = typeInfo;
            Log.d(TAG, " MTUtils locTypeInfo != null transformMtToQcs mtNaviLocation.provider type == " +
                    naviLocation.provider + "  locationType == " + locType);
        } else {
            Log.d(TAG, " MTUtils transformMtToQcs mtNaviLocation.provider type == gps");
            naviLocation = new NaviLocation2("gps");
            // A non-null empty type info is stored so that toMtLocation passes it through rather
            // than rebuilding one from the provider.
            naviLocation.locTypeInfo =new NaviLocTypeInfo();
        }

        // The remaining measurements are copied field by field; only the time is adjusted, for
        // example 1000000 with an offset of 250 becomes 1000250.
        naviLocation.setAccuracy(mtNaviLocation.accuracy);
        naviLocation.setLatitude(mtNaviLocation.latitude);
        naviLocation.setLongitude(mtNaviLocation.longitude);
        naviLocation.setSpeed(mtNaviLocation.speed);
        naviLocation.setGpsQuality(mtNaviLocation.gpsQuality);
        naviLocation.setAltitude(mtNaviLocation.altitude);
        naviLocation.setBearing(mtNaviLocation.bearing);
        // shift the location time by the clock correction offset
        naviLocation.setTime((mtNaviLocation.time + TimeCorrection.getOffset()));
        naviLocation.setValid(valid);
        return naviLocation;
    }

    @Nullable
    public static NaviLocation toMtLocation(NaviLocation2 qcsNaviLocation) {
        if (qcsNaviLocation == null) {
            Statistic.param("qcsNaviLocation", "null").monitor(NaviDataConverter.class, "transformQcsToMt", "null_check");
            return null;
        }
        NaviLocationSubType type = null;
        Bundle mExtras = qcsNaviLocation.getExtras();
        if (mExtras != null) {
            // A missing key gives -1, and any value other than 0 leaves the sub type null.
            int gpsType = mExtras.getInt("type", -1);
            if (gpsType == 0) {
                type = NaviLocationSubType.GPS;
            }
            // The input location's GPS quality is overwritten before it is read below: 1, 2 and 3
            // are kept, while any other value, a missing key or missing extras give 0.
            if (mExtras.containsKey("gpsQuality")) {
                switch (mExtras.getInt("gpsQuality")) {
                    case 1: {
                        qcsNaviLocation.setGpsQuality(1);
                        break;
                    }
                    case 2: {
                        qcsNaviLocation.setGpsQuality(2);
                        break;
                    }
                    case 3: {
                        qcsNaviLocation.setGpsQuality(3);
                        break;
                    }
                    default: {
                        qcsNaviLocation.setGpsQuality(0);
                        break;
                    }
                }
            } else {
                qcsNaviLocation.setGpsQuality(0);
            }
        } else {
            qcsNaviLocation.setGpsQuality(0);
        }
        // The GPS quality passed here is the value just written above, not the one the caller
        // originally set.
        NaviLocation naviLocation = new NaviLocation(
                qcsNaviLocation.latitude,
                qcsNaviLocation.longitude,
                qcsNaviLocation.altitude,
                qcsNaviLocation.speed,
                qcsNaviLocation.accuracy,
                qcsNaviLocation.gpsQuality,
                qcsNaviLocation.time,
                type,
                qcsNaviLocation.getBearing());

        NaviLocTypeInfo info = qcsNaviLocation.locTypeInfo;
        // When no type info is attached, one is built from the location: dead reckoning is set
        // when the provider equals "vdr" ignoring case, and locType and mock fields are copied.
        if (info == null) {
            info = new NaviLocTypeInfo();
            info.setIsDr("vdr".equalsIgnoreCase( qcsNaviLocation.getProvider()));
            info.setLocType(qcsNaviLocation.locType);
            info.setIsMock(qcsNaviLocation.isMock);
            info.setMockType(qcsNaviLocation.mockType);
        }
        // The same type info object is shared by both locations, not copied.
        naviLocation.locTypeInfo = info;
        return naviLocation;
    }

    /**
     * Splits the path into runs of equal road condition and returns one TrafficStatus per run,
     * with start and end indices and the distance between them. Adjacent runs share their boundary
     * index. With conditions GREEN, GREEN, RED, RED, YELLOW, runs 0 to 2 GREEN and 2 to 4 RED are
     * produced. The trailing YELLOW run has only index 4, so no run is added for it.
     */
    public static List<TrafficStatus> toTrafficStatusList(NaviPath naviPath) {

        if (naviPath == null || naviPath.points == null) {
            Statistic.param("naviPath", "is " + naviPath).param("naviPath.points", "is " + (naviPath != null ? naviPath.points : "null"))
                    .monitor(NaviDataConverter.class, "transformTrafficItemTrafficStatus", "null_check");
            return null;
        }

        List<TrafficStatus> trafficItems = new ArrayList<>();
        int start = 0;
        NaviRoadConditionType prNaviRoadConditionType = null;
        // a new segment starts wherever the road condition changes
        for (int i = 0; i < naviPath.points.length; i++) {
            NaviPoint naviPoint = naviPath.points[i];
            NaviRoadConditionType naviRoadConditionType = naviPoint.getRoadConditionType();
            // Leading points with a null condition are absorbed into the first non-null run, which
            // still starts at index 0.
            if (prNaviRoadConditionType == null) {
                prNaviRoadConditionType = naviRoadConditionType;
            }
            // A null condition never ends a run, so such points stay in the current run.
            if (naviRoadConditionType != null && prNaviRoadConditionType != naviRoadConditionType) {
                // The path distance is truncated to an int, so 152.8 becomes 152.
                int pathDistance = (int) naviPath.getPathDistanceBetweenIndex(start, i);
                TrafficStatus trafficStatus = new TrafficStatus();
                trafficStatus.setDistance(pathDistance);
                trafficStatus.setStartIndex(start);
                trafficStatus.setEndIndex(i);
                trafficStatus.setStatus(toTrafficStatusType(prNaviRoadConditionType));
                trafficItems.add(trafficStatus);

                start = i;
                prNaviRoadConditionType = naviRoadConditionType;
            }
        }
        NaviLogger.info(TAG + " start == " + start + ", naviPath.points.length: " + naviPath.points.length + ", naviRoadConditionType: " + prNaviRoadConditionType);
        // The last run is added only when it spans at least two points. An empty or single-point
        // path therefore returns an empty list, and a path with one uniform condition yields a
        // single run from 0 to length - 1.
        if (start < naviPath.points.length - 1) {
            int pathDistance = (int) naviPath.getPathDistanceBetweenIndex(start, naviPath.points.length-1);
            TrafficStatus trafficStatus = new TrafficStatus();
            trafficStatus.setDistance(pathDistance);
            trafficStatus.setStartIndex(start);
            trafficStatus.setEndIndex(naviPath.points.length - 1);
            trafficStatus.setStatus(toTrafficStatusType(prNaviRoadConditionType));
            trafficItems.add(trafficStatus);
        }
        return trafficItems;
    }

    public static int toTrafficStatusType(NaviRoadConditionType naviRoadConditionType) {
        // A null condition is reported and treated like BLUE (unknown), giving 0.
        if (naviRoadConditionType == null) {
            Statistic.param("naviRoadConditionType", "null").monitor(NaviDataConverter.class, "getTrafficStatusType", "null_check");
            return 0;
        }
        int trafficStatusType = 0;
        // GREEN, YELLOW, RED and PURPLE map to 1 through 4; BLUE and any other value keep 0.
        switch (naviRoadConditionType) {
            case GREEN:
                trafficStatusType = 1;
                break;
            case YELLOW:
                trafficStatusType = 2;
                break;
            case RED:
                trafficStatusType = 3;
                break;
            case PURPLE:
                trafficStatusType = 4;
                break;
            case BLUE:
            default:
                break;
        }
        return trafficStatusType;
    }

    @Nullable
    public static CameraGuideInfo toCameraGuideInfo(
            List<CameraInfo> cameraInfos, NaviPath naviPath) {
        if (ListUtils.isEmpty(cameraInfos) || null == naviPath || naviPath.getCameraInfoList() == null)
            return null;
        CameraGuideInfo cameraGuideInfo = new CameraGuideInfo();
        CameraInfo nextCameraInfo = ListUtils.getFirst(cameraInfos);
        if (nextCameraInfo != null) {
            cameraGuideInfo.distance = (int) nextCameraInfo.cameraDistance;
            // A null sub entry is given type 0, which matches none of the checked types, so it is
            // skipped. If no sub entry matches, limitSpeed keeps its default.
            int cameraType;
            // take the speed limit of the first speed camera
            for (int i = 0; i < nextCameraInfo.cameraInfos.size(); i++) {
                if (nextCameraInfo.cameraInfos.get(i) != null) {
                    cameraType = nextCameraInfo.cameraInfos.get(i).cameraType;
                } else {
                    cameraType = 0;
                }
                if (cameraType == 2
                        || cameraType == 3
                        || cameraType == 48) {
                    cameraGuideInfo.limitSpeed = nextCameraInfo.cameraInfos.get(i).speedLimit;
                    break;
                }
            }
            try {
                // The point is set only when the path has points and the camera index is within 0
                // to length - 1; otherwise it stays unset.
                if (naviPath.points != null
                        && nextCameraInfo.pointIndex >= 0 && naviPath.points.length > nextCameraInfo.pointIndex)
                    cameraGuideInfo.point = toLatLng(naviPath.points[nextCameraInfo.pointIndex]);
            } catch (IndexOutOfBoundsException e) {
                // If the index is out of range here, the trace is printed and the guide info is
                // still returned without a point.
                e.printStackTrace();
            }
        }
        return cameraGuideInfo;
    }

    @Nullable
    public static NaviRouteInfo toNaviRouteInfo(String id, @Nullable NaviPath naviPath) {

        if (naviPath == null) {
            Statistic.param("naviPath", "null").monitor(NaviDataConverter.class, "transformNaviRouteInfo", "null_check");
            return null;
        }

        boolean isFerry = false;
        NaviLogger.info(TAG + " transformNaviRouteInfo id==" + id);
        // The ferry flag is set only when the first secondary label equals the literal checked
        // below; a null or empty label array leaves it false.
        if (naviPath.secondaryLabel != null && naviPath.secondaryLabel.length != 0) {
            if (naviPath.secondaryLabel[0].equals("轮渡"))
                isFerry = true;
        }
        NaviLogger.info(TAG + " isFerry ===" + isFerry);

        return new NaviRouteInfo()
                .setId(id)
                .setFerry(isFerry)
                .setDistance(naviPath.pathDistance)
                .setDuration(naviPath.pathTime / 1000)
                .setStartPoint(toLatLng(naviPath.startPoint))
                .setEndPoint(toLatLng(naviPath.endPoint))
                .setPoints(toLatLngList(naviPath.points))
                .setTrafficStatusList(toTrafficStatusList(naviPath))
                .setWayPointInfos(toWayPointInfoList(naviPath.wayPoints));
    }

    @Nullable
    public static List<WayPointInfo> toWayPointInfoList(@Nullable List<NaviWayPoint> naviWayPoints) {
        if (naviWayPoints == null) {
            Statistic.param("wayPoints", "null").monitor(NaviDataConverter.class, "transformWayPoints", "null_check");
            return null;
        }

        List<WayPointInfo> wayPointInfos = new SafeArrayList<>();
        for (int i = 0; i < naviWayPoints.size(); i++) {
            WayPointInfo wayPointInfo = toWayPointInfo(naviWayPoints.get(i), null);
            if (wayPointInfo != null) {
                wayPointInfos.add(wayPointInfo);
            }
        }
        return wayPointInfos;
    }

    @Nullable
    public static List<WayPointInfo> toWayPointInfos(
            @Nullable com.meituan.sankuai.navisdk.tbt.model.WayPointInfo[] internalInfos,
            List<NaviWayPoint> naviWayPoints) {
        if (internalInfos == null) {
            Statistic.param("internalInfos", "null").monitor(NaviDataConverter.class, "transformWayPointInfos", "null_check");
            return null;
        }
        List<WayPointInfo> wayPointInfos = new SafeArrayList<>();
        // Entries are paired by index, so naviWayPoints must have at least as many elements as
        // internalInfos. Null results are dropped, so output indices can shift.
        for (int i = 0; i < internalInfos.length; i++) {
            WayPointInfo wayPointInfo = toWayPointInfo(naviWayPoints.get(i), internalInfos[i]);
            if (wayPointInfo != null) {
                wayPointInfos.add(wayPointInfo);
            }
        }
        return wayPointInfos;
    }

    /**
     * True only when the plan result, its driver route info and an extend status of exactly 1 are
     * all present; any missing link gives false.
     */
    public static boolean hasRouteExtension(@Nullable NaviPath naviPath) {
        if (naviPath != null) {
            return naviPath.routePlanResult != null
                    && naviPath.routePlanResult.getDriverRouteInfo() != null
                    && naviPath.routePlanResult.getDriverRouteInfo().getRouteExtendStatus() == 1;
        } else {
            return false;
        }
    }

    /**
     * Each path is converted with toNaviRouteInfo in input order. The result of each call,
     * including null for a null path, is handed to the list's add.
     */
    @Nullable
    public static List<NaviRouteInfo> toNaviRouteInfoList(@Nullable List<NaviPath> naviPaths) {
        if (naviPaths == null) {
            Statistic.param("routes", "null").monitor(NaviDataConverter.class, "transformNaviRoutes", "null_check");
            return null;
        }
        List<NaviRouteInfo> naviRouteInfos =
                new SafeArrayList<>();
        NaviLogger.info("transformNaviRoutes -> routes.size(): " + naviPaths.size());
        for (int i = 0; i < naviPaths.size(); i++) {
            NaviPath naviPath = naviPaths.get(i);
            // A null path takes its list index as its ID, so a null third element gets "2".
            String pathIdStr = naviPath == null ? String.valueOf(i) : String.valueOf(naviPath.pathID);
            NaviRouteInfo naviRouteInfo = toNaviRouteInfo(pathIdStr, naviPaths.get(i));
            naviRouteInfos.add(naviRouteInfo);
        }
        NaviLogger.info("transformNaviRoutes -> naviRouteInfos.size(): " + naviRouteInfos.size());
        return naviRouteInfos;
    }

    /**
     * Both the cross switch and the vector cross switch must be on; a null navigator, common data
     * or settings gives false. The result is logged on every call.
     */
    public static boolean isCrossEnabled(INavigator navigator) {
        boolean retVal = false;
        if (navigator != null
                && navigator.getCommonData() != null
                && navigator.getCommonData().getNaviGlobalSettings() != null) {
            boolean result = navigator.getCommonData().getNaviGlobalSettings().getNaviCrossSwitch()
                    && navigator.getCommonData().getNaviGlobalSettings().getNaviVectorCrossSwitch();
            retVal = result;
        }
        NaviLogger.info(TAG + "  isCrossEnabled -> " + retVal);
        return retVal;
    }

    /**
     * Only codes 1, 2 and 6 are recognised; every other code, including 0 and negatives, maps to
     * UNKNOWN.
     */
    public static DirectionType toDirectionType(int type) {
        DirectionType directionType = DirectionType.UNKNOWN;
       switch (type){
           case 1:
               directionType = DirectionType.ENTRANCE;
               break;
           case 2:
               directionType = DirectionType.EXIT;
               break;
           case 6:
               directionType = DirectionType.DIRECTION;
               break;
       }
        return directionType;
    }

    /**
     * Input 1 maps to 4 and 2 maps to 8; every other value, including 0, maps to 0.
     */
    public static int toGuideFlag(int guideFlag) {
        return guideFlag == 1 ?  4 :
                guideFlag == 2 ?  8 : 0;
    }

    /**
     * Inputs not listed fall to the default, so 3 returns 2, the same as input 1.
     */
    public static int toIconType(int iconType) {
        switch (iconType) {
            case 0:
                return ICON_TYPE_ONE;
            case 1:
                return ICON_TYPE_TWO;
            case 2:
                return 12;
            case 5:
                return ICON_TYPE_FOUR;
            case 20:
                return 16;
            case 21:
                return ICON_TYPE_THREE;
            case 22:
                return 18;
            default:
                return ICON_TYPE_TWO;
        }
    }

    /**
     * Values 0 to 5 are returned unchanged; anything else, such as -1 or 6, becomes 0.
     */
    public static int sanitizeCode(int code) {
        switch(code) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return code;
            default:
                return 0;
        }
    }
}

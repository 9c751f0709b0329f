/*
 * Converts navigation data between the app's own entry types and the Tencent navigation SDK's
 * types, in both directions, through static methods that share no state. Single-object converters
 * such as toWayPointInfo, toForkPointInfo and toRouteSegmentInfo are reused by the list
 * converters. toNaviRouteInfo builds a whole route from them together with the traffic and limit
 * helpers, and transformNaviRoutes applies it to a list of routes. Most converters report a null
 * input through Statistic with a null_check tag and return null, while the enum mappers fall back
 * to a default constant. The remaining methods map integer codes, parse distance strings and
 * numbers, and answer 0 when number parsing fails.
 */
package com.meituan.qcs.android.navi.tencent.util;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.time.TimeCorrection;
import com.meituan.qcs.android.navi.base.entry.ForkPointInfo;
import com.meituan.qcs.android.navi.base.entry.NaviRouteInfo;
import com.meituan.qcs.android.navi.base.entry.PoiLatLng;
import com.meituan.qcs.android.navi.base.entry.RouteSegmentInfo;
import com.meituan.qcs.android.navi.base.entry.TrafficStatus;
import com.meituan.qcs.android.navi.base.entry.WayPointInfo;
import com.meituan.qcs.android.navi.base.entry.CameraGuideInfo;
import com.meituan.qcs.android.navi.base.entry.FollowedRouteBubbleConfig;
import com.meituan.qcs.android.navi.base.entry.NaviLocation2;
import com.meituan.qcs.android.navi.base.entry.NaviRecommendInfo;
import com.meituan.qcs.android.navi.base.entry.SpeedMonitorStatus;
import com.meituan.qcs.android.navi.base.enums.RouteChangedReason;
import com.meituan.qcs.android.navi.base.util.SafeArrayList;
import com.meituan.sankuai.navisdk.infrastructure.log.statistic.ErrorStatistic;
import com.meituan.sankuai.navisdk.infrastructure.log.statistic.Statistic;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.tencent.map.navi.car.BackupRouteBubbleConfig;
import com.tencent.map.navi.car.NavTtsMode;
import com.tencent.map.navi.car.WaypointRemovedStrategy;
import com.tencent.map.navi.data.AttachedLocation;
import com.tencent.map.navi.data.ElectronicEye;
import com.tencent.map.navi.data.ForkPoint;
import com.tencent.map.navi.data.GpsLocation;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.data.RecommendRouteInfo;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.navi.data.RouteExplain;
import com.tencent.map.navi.data.RouteSegment;
import com.tencent.map.navi.data.TNKNaviToWayPointInfo;
import com.tencent.map.navi.data.TNKSpeedMonitorStatus;
import com.tencent.map.navi.data.TrafficItem;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TencentNaviConverter {

    /**
     * Copies distance and limit speed and converts the camera point through
     * transformTencentLatLng, so a missing point gives a result with a null point (reported there)
     * rather than a null result. A null camera returns null without being reported, unlike most
     * converters here.
     */
    @Nullable
    public static CameraGuideInfo toElectronicEyeInfo(ElectronicEye electronicEye) {
        if (electronicEye == null) {
            return null;
        }
        CameraGuideInfo cameraGuideInfo = new CameraGuideInfo();
        cameraGuideInfo.distance = electronicEye.getDistance();
        cameraGuideInfo.limitSpeed = electronicEye.getLimitSpeed();
        cameraGuideInfo.point = transformTencentLatLng(electronicEye.getPoint());
        return cameraGuideInfo;
    }

    /**
     * Copies the three speed-monitor values one to one. A null status is reported under the shared
     * "transform" tag before returning null.
     */
    @Nullable
    public static SpeedMonitorStatus toSpeedMonitorInfo(TNKSpeedMonitorStatus tnkSpeedMonitorStatus) {
        if (tnkSpeedMonitorStatus == null) {
            Statistic.param("tnkSpeedMonitorStatus", "null")
                    .monitor(TencentNaviConverter.class, "transform", "null_check");
            return null;
        }

        SpeedMonitorStatus speedMonitorStatus = new SpeedMonitorStatus();
        speedMonitorStatus.setAverageSpeed(tnkSpeedMonitorStatus.getAverageSpeed());
        speedMonitorStatus.setLimitSpeed(tnkSpeedMonitorStatus.getLimitSpeed());
        speedMonitorStatus.setRemainDistance(tnkSpeedMonitorStatus.getRemainDistace());
        return speedMonitorStatus;
    }

    @Nullable
    public static NaviPoi transformPoiLatLng(PoiLatLng latLng) {
        NaviPoi naviPoi;
        if (latLng == null) {
            Statistic.param("latLng", "null")
                    .monitor(TencentNaviConverter.class, "transformPoiLatLng", "null_check");
            return null;
        }
        // A non-empty poiId selects the constructor that carries the id; an empty or null id falls
        // back to coordinates only. The name is set only when it is non-empty, so an empty name
        // never overwrites whatever NaviPoi starts with.
        if (!TextUtils.isEmpty(latLng.poiId)) {
            naviPoi = new NaviPoi(latLng.latitude, latLng.longitude, latLng.poiId);
        } else {
            naviPoi = new NaviPoi(latLng.latitude, latLng.longitude);
        }
        if (!TextUtils.isEmpty(latLng.poiName)) {
            naviPoi.setPoiName(latLng.poiName);
        }
        // Maps poiType to the SDK's search type code: 1 becomes 0 and 2 becomes 1, while 0 and any
        // other value become 5, so poiType 7 is treated the same as 0.
        switch (latLng.poiType) {
            case 0:
                naviPoi.setSearchNaviPoiType(5);
                break;
            case 1:
                naviPoi.setSearchNaviPoiType(0);
                break;
            case 2:
                naviPoi.setSearchNaviPoiType(1);
                break;
            default:
                naviPoi.setSearchNaviPoiType(5);
                break;
        }
        return naviPoi;
    }

    /**
     * Copies every field of the location into a fresh GpsLocation; the bearing is stored as the
     * direction and the speed as the velocity, so a caller reading direction on the SDK side sees
     * the app's bearing.
     */
    @Nullable
    public static GpsLocation toGpsLocation(NaviLocation2 naviLocation) {
        if (naviLocation == null) {
            Statistic.param("naviLocation", "null")
                    .monitor(TencentNaviConverter.class, "transform", "null_check");
            return null;
        }
        GpsLocation gpsLocation = new GpsLocation();
        gpsLocation.setProvider(naviLocation.getLocationProvider());
        gpsLocation.setLatitude(naviLocation.getLatitude());
        gpsLocation.setLongitude(naviLocation.getLongitude());
        gpsLocation.setAccuracy(naviLocation.getAccuracy());
        gpsLocation.setAltitude(naviLocation.getAltitude());
        gpsLocation.setDirection(naviLocation.getBearing());
        gpsLocation.setTime(naviLocation.getLocationTime());
        gpsLocation.setVelocity(naviLocation.getSpeed());
        gpsLocation.setPhoneDirection(naviLocation.getPhoneDirection());
        gpsLocation.setGpsRssi(naviLocation.getGpsRssi());
        return gpsLocation;
    }

    /**
     * Converts in the opposite direction to toGpsLocation, reading the attached latitude and
     * longitude rather than any raw coordinates. The argument must be non-null, as no guard comes
     * before the first getter call.
     */
    public static NaviLocation2 toNaviLocation(AttachedLocation attachedLocation) {
        NaviLocation2 naviLocation = new NaviLocation2(attachedLocation.getProvider());
        naviLocation.setLocationAccuracy(attachedLocation.getAccuracy());
        naviLocation.setLocationLatitude(attachedLocation.getAttachedLatitude());
        naviLocation.setLocationLongitude(attachedLocation.getAttachedLongitude());
        naviLocation.setVelocity(attachedLocation.getVelocity());
        naviLocation.setLocationAltitude(attachedLocation.getAltitude());
        naviLocation.setDirection(attachedLocation.getDirection());
        // The SDK time is multiplied by 1000 and then shifted by the offset from
        // TimeCorrection.getOffsetMillis; for example a time of 1,000 with an offset of 250 gives
        // 1,000,250. The 1000L literal keeps the product in long arithmetic.
        naviLocation.setLocationTime(attachedLocation.getTime() * 1000L + TimeCorrection.getOffsetMillis());
        naviLocation.setMockGps(attachedLocation.isMockGPS());
        return naviLocation;
    }

    @Nullable
    public static ArrayList<NaviPoi> transformPoiLatLngs(List<PoiLatLng> latLngs) {
        if (latLngs == null) {
            Statistic.param("latLngs", "null")
                    .monitor(TencentNaviConverter.class, "transformPoiLatLngs", "null_check");
            return null;
        }
        // Converts element by element in input order. A null element is passed to add as null,
        // since transformPoiLatLng returns null for it.
        ArrayList<NaviPoi> naviPois = new SafeArrayList<>();
        for (PoiLatLng latLng : latLngs) {
            naviPois.add(transformPoiLatLng(latLng));
        }
        return naviPois;
    }

    /**
     * Copies only latitude and longitude into the map SDK's LatLng. The single-point and list
     * converters that read Tencent points all go through this method, so a null point is reported
     * here once per occurrence.
     */
    @Nullable
    public static LatLng transformTencentLatLng(@Nullable com.tencent.tencentmap.mapsdk.maps.model.LatLng latLng) {
        if (latLng == null) {
            Statistic.param("latLng", "null")
                    .monitor(TencentNaviConverter.class, "tencent_transform_sdk", "null_check");
            return null;
        }
        return new LatLng(latLng.latitude, latLng.longitude);
    }

    /**
     * Copies the adjusted and original coordinates, the point index and the remaining distance. A
     * null input is reported and returns null.
     */
    @Nullable
    public static WayPointInfo toWayPointInfo(@Nullable TNKNaviToWayPointInfo tnkNaviToWayPointInfo) {
        if (tnkNaviToWayPointInfo == null) {
            Statistic.param("tnkNaviToWayPointInfo", "null")
                    .monitor(TencentNaviConverter.class, "transform", "null_check");
            return null;
        }

        WayPointInfo wayPointInfo = new WayPointInfo();
        wayPointInfo.setLatitude(tnkNaviToWayPointInfo.getLat());
        wayPointInfo.setLongitude(tnkNaviToWayPointInfo.getLng());
        wayPointInfo.setMid(tnkNaviToWayPointInfo.getMid());
        wayPointInfo.setOriginalLatitude(tnkNaviToWayPointInfo.getOriginalLat());
        wayPointInfo.setOriginalLongitude(tnkNaviToWayPointInfo.getOriginalLng());
        wayPointInfo.setPointIndex(tnkNaviToWayPointInfo.getPointIndex());
        wayPointInfo.setRemainDistance(tnkNaviToWayPointInfo.getRemainDistance());
        // The remaining time is scaled by 60 on the way in, the same factor toNaviRouteInfo
        // applies to the route time, so a value of 12 is stored as 720.
        wayPointInfo.setRemainTime(tnkNaviToWayPointInfo.getRemainTime() * 60);
        return wayPointInfo;
    }

    /**
     * Copies the coordinates, fork route id and point index. A null fork point is reported and
     * returns null, which transformForkPointInfo then drops from its list.
     */
    @Nullable
    public static ForkPointInfo toForkPointInfo(@Nullable ForkPoint forkPoint) {
        if (forkPoint == null) {
            Statistic.param("forkPoint", "null")
                    .monitor(TencentNaviConverter.class, "transform", "null_check");
            return null;
        }
        ForkPointInfo info = new ForkPointInfo();
        info.setLatitude(forkPoint.getLatitude());
        info.setLongitude(forkPoint.getLongitude());
        info.setForkRouteId(forkPoint.getForkRouteID());
        info.setPointIndex(forkPoint.getPointIndex());
        return info;
    }

    /**
     * Copies direction, start and end numbers and exit action. A null segment is reported and
     * returns null, which transformRouteSegment then drops.
     */
    @Nullable
    public static RouteSegmentInfo toRouteSegmentInfo(@Nullable RouteSegment routeSegment) {
        if (routeSegment == null) {
            Statistic.param("routeSegment", "null")
                    .monitor(TencentNaviConverter.class, "transform", "null_check");
            return null;
        }
        RouteSegmentInfo info = new RouteSegmentInfo();
        info.setDirection(routeSegment.getDirection());
        info.setEndNum(routeSegment.getEndNum());
        info.setStartNum(routeSegment.getStartNum());
        info.setExitAction(routeSegment.getExitAction());
        return info;
    }

    /**
     * Copies the day and night colours for the distance text and the time text into the SDK's
     * backup-route bubble config. A null config is reported and returns null.
     */
    @Nullable
    public static BackupRouteBubbleConfig toBubbleConfig(FollowedRouteBubbleConfig bubbleConfig) {
        if (bubbleConfig == null) {
            Statistic.param("followedRouteBubbleConfig", "null")
                    .monitor(TencentNaviConverter.class, "transform", "null_check");
            return null;
        }
        BackupRouteBubbleConfig backupRouteBubbleConfig = new BackupRouteBubbleConfig();
        backupRouteBubbleConfig.setDistanceColor(bubbleConfig.getDistanceColor());
        backupRouteBubbleConfig.setDistanceColorForNight(bubbleConfig.getDistanceColorForNight());
        backupRouteBubbleConfig.setTimeColor(bubbleConfig.getTimeColor());
        backupRouteBubbleConfig.setTimeColorForNight(bubbleConfig.getTimeColorForNight());
        return backupRouteBubbleConfig;
    }

    /**
     * Only strategy 1 selects manual removal; 0, negative values and any other value fall back to
     * the SDK default.
     */
    public static WaypointRemovedStrategy toWaypointRemovedStrategy(int strategy) {
        switch (strategy) {
            case 1:
                return WaypointRemovedStrategy.Manually;
            default:
                return WaypointRemovedStrategy.Default;
        }
    }

    public static NavTtsMode toTencentTtsMode(@Nullable com.meituan.qcs.android.navi.base.enums.NavTtsMode navTtsMode) {
        // Starts from normal mode so that a null or unmatched value still yields a usable mode.
        // The app's reduce mode maps to the SDK's concise mode.
        NavTtsMode mode = NavTtsMode.MODE_TTS_NORMAL;
        if (navTtsMode == null) {
            Statistic.param("navTtsMode", "null")
                    .monitor(TencentNaviConverter.class, "transform", "null_check");
            return mode;
        }
        switch (navTtsMode) {
            case TtsNormalMode:
                mode = NavTtsMode.MODE_TTS_NORMAL;
                break;
            case TtsSilentMode:
                mode = NavTtsMode.MODE_TTS_SILENT;
                break;
            case TtsReduceMode:
                mode = NavTtsMode.MODE_TTS_CONCISE;
                break;
            default:
                break;
        }
        return mode;
    }

    public static boolean isValidLatLng(LatLng latLng) {
        // Accepts a point only when both latitude and longitude are strictly positive. A null
        // point, (0, 10), any point with a negative coordinate, and NaN values all count as
        // invalid, since NaN > 0.0 is false.
        return !(latLng == null || !(latLng.latitude > 0.0) || !(latLng.longitude > 0.0));
    }

    @Nullable
    public static List<LatLng> transformTencentLatLngs(
            @Nullable List<com.tencent.tencentmap.mapsdk.maps.model.LatLng> tcLatLngs) {
        // Converts a Tencent point list element by element through transformTencentLatLng, keeping
        // order. toNaviRouteInfo uses it for the full route polyline.
        if (tcLatLngs == null) {
            Statistic.param("latLngs", "null")
                    .monitor(TencentNaviConverter.class, "transformTencentLatLngs", "null_check");
            return null;
        }
        List<LatLng> result = new SafeArrayList<>();
        for (com.tencent.tencentmap.mapsdk.maps.model.LatLng tcLatLng : tcLatLngs) {
            result.add(transformTencentLatLng(tcLatLng));
        }
        return result;
    }

    public static ArrayList<com.tencent.tencentmap.mapsdk.maps.model.LatLng> toTencentLatLngs(@Nullable List<LatLng> latLngs) {
        // Builds Tencent points from latitude and longitude only. Unlike the reverse direction,
        // each element is read directly, so every element must be non-null.
        if (latLngs == null) {
            Statistic.param("latLngs", "null")
                    .monitor(TencentNaviConverter.class, "toTencentLatLngs", "null_check");
            return null;
        }

        ArrayList<com.tencent.tencentmap.mapsdk.maps.model.LatLng> result = new SafeArrayList<>();
        for (LatLng latLng : latLngs) {
            result.add(new com.tencent.tencentmap.mapsdk.maps.model.LatLng(latLng.latitude, latLng.longitude));
        }
        return result;
    }

    @Nullable
    public static List<LatLng> transformWayPoints(@Nullable List<com.tencent.tencentmap.mapsdk.maps.model.LatLng> fullPoints) {
        if (fullPoints == null) {
            Statistic.param("fullPoints", "null")
                    .monitor(TencentNaviConverter.class, "transformWayPoints", "null_check");
            return null;
        }
        List<LatLng> result = new SafeArrayList<>();
        // Skips the first and last point, which toNaviRouteInfo stores separately as start and
        // end. Five points give the three at indices 1 to 3, and a list of two points or fewer
        // gives an empty result.
        for (int i = 1; i < fullPoints.size() - 1; i++) {
            result.add(transformTencentLatLng(fullPoints.get(i)));
        }
        return result;
    }

    @Nullable
    public static List<WayPointInfo> toWayPointInfos(@Nullable List<TNKNaviToWayPointInfo> waypoints) {
        // Unlike the other list converters, a null list returns null without being reported. Null
        // elements are passed through as the null that toWayPointInfo returns, so the output keeps
        // the input's size.
        if (waypoints == null) {
            return null;
        }
        List<WayPointInfo> list = new SafeArrayList<>();
        for (int i = 0; i < waypoints.size(); i++) {
            list.add(toWayPointInfo(waypoints.get(i)));
        }
        return list;
    }

    @Nullable
    public static ArrayList<ForkPointInfo> transformForkPointInfo(@Nullable List<ForkPoint> forkPoints) {
        if (forkPoints == null) {
            Statistic.param("forkPoints", "null")
                    .monitor(TencentNaviConverter.class, "transformForkPointInfo", "null_check");
            return null;
        }
        ArrayList<ForkPointInfo> list = new SafeArrayList<>();
        for (int i = 0; i < forkPoints.size(); i++) {
            ForkPointInfo info = toForkPointInfo(forkPoints.get(i));
            // Null results from toForkPointInfo are dropped, so the output can be shorter than the
            // input; three fork points with one null give two entries.
            if (info != null) list.add(info);
        }
        return list;
    }

    @Nullable
    public static RouteChangedReason toRouteChangedReason(@Nullable com.tencent.map.navi.data.RouteChangedReason tencentRouteChangedReason) {
        // Maps each SDK reason to the app's reason. Null and any reason without a case both map to
        // Unknown, so the result is never null.
        if (tencentRouteChangedReason == null) {
            return RouteChangedReason.Unknown;
        }
        switch (tencentRouteChangedReason) {
            case RouteChangedReasonNewCar:
                return RouteChangedReason.ByApi;
            case RouteChangedReasonFasterRoute:
                return RouteChangedReason.Faster;
            case RouteChangedReasonByUser:
                return RouteChangedReason.ByClicked;
            case RouteChangedReasonStrategy:
                return RouteChangedReason.DrivingIn;
            case RouteChangedReasonTflUpdated:
                return RouteChangedReason.RoadClosed;
            case RouteChangedReasonVehicalLimit:
                return RouteChangedReason.LimitChanged;
            default:
                return RouteChangedReason.Unknown;
        }
    }

    @Nullable
    public static NaviRecommendInfo transformRecommendRouteInfo(@Nullable RecommendRouteInfo recommendRoute) {
        if (recommendRoute == null) {
            Statistic.param("recommendRouteInfo", "null")
                    .monitor(TencentNaviConverter.class, "transformRecommendRouteInfo", "null_check");
            return null;
        }
        // Copies the five recommendation fields straight from the SDK object's public fields.
        NaviRecommendInfo info = new NaviRecommendInfo();
        info.setBroadcastReason(recommendRoute.broadcastReason);
        info.setCurrentRouteId(recommendRoute.currentRouteId);
        info.setRecommendReason(recommendRoute.recommendReason);
        info.setRecommendRouteId(recommendRoute.recommendRouteId);
        info.setRecommendType(recommendRoute.recommendType);
        return info;
    }

    @Nullable
    public static ArrayList<RouteSegmentInfo> transformRouteSegment(@Nullable ArrayList<RouteSegment> routeSegments) {
        if (routeSegments == null) {
            Statistic.param("routeSegments", "null")
                    .monitor(TencentNaviConverter.class, "transformRouteSegment", "null_check");
            return null;
        }
        ArrayList<RouteSegmentInfo> list = new SafeArrayList<>();
        for (int i = 0; i < routeSegments.size(); i++) {
            RouteSegmentInfo info = toRouteSegmentInfo(routeSegments.get(i));
            // Null results from toRouteSegmentInfo are dropped, so the output can be shorter than
            // the input.
            if (info != null) list.add(info);
        }
        return list;
    }

    @Nullable
    public static NaviRouteInfo toNaviRouteInfo(String routeID, @Nullable RouteData route) {
        // Assembles one route from the SDK route data, using routeID as given rather than reading
        // the route's own id. Null route data, or route data without route points, is reported and
        // yields null.
        if (route == null) {
            Statistic.param("route", "null")
                    .monitor(TencentNaviConverter.class, "transform", "null_check");
            return null;
        }

        List<com.tencent.tencentmap.mapsdk.maps.model.LatLng> tcFullRoutePoints = route.getRoutePoints();
        ArrayList<TNKNaviToWayPointInfo> tcWaypoints = route.getToWayPointInfos();
        ArrayList<ForkPoint> tcForkPoints = route.getForkPoints();

        if (tcFullRoutePoints == null) {
            Statistic.param("tcFullRoutePoints", "null")
                    .monitor(TencentNaviConverter.class, "transform", "null_check");
            return null;
        }
        ArrayList<RouteExplain> tcExplains = route.getRouteExplains();
        // The route counts as having a toll gate as soon as one non-null explain has type 1. A
        // null explain list leaves the flag false.
        boolean hasTollGateExplain = false;
        if (tcExplains != null) {
            for (int i = 0; i < tcExplains.size(); i++) {
                RouteExplain explain = tcExplains.get(i);
                if (explain != null && explain.getExplainType() == 1) {
                    hasTollGateExplain = true;
                    break;
                }
            }
        }
        // The limit bit flags become an array with a single code, or {-1} when none of the tested
        // bits is set.
        int[] trafficLights = toLimitInfoTypes(route.getLimitInfo());
        // Start and end points are the first and last route points, so the list must hold at least
        // one point; a one-point route has the same start and end. Route time is multiplied by 60,
        // as the waypoint remaining time is, so 30 becomes 1800. Each nested list is converted by
        // its own helper and may be null when the SDK supplies none.
        return new NaviRouteInfo()
                .setRouteId(routeID)
                .setEndPoint(transformTencentLatLng(tcFullRoutePoints.get(tcFullRoutePoints.size() - 1)))
                .setStartPoint(transformTencentLatLng(tcFullRoutePoints.get(0)))
                .setRoutePoints(transformTencentLatLngs(tcFullRoutePoints))
                .setWayPoints(transformWayPoints(tcFullRoutePoints))
                .setTime(route.getTime() * 60)
                .setDistance(route.getDistance())
                .setHasTollGate(hasTollGateExplain)
                .setRecommendType(route.getRecommendType())
                .setLimitTypes(trafficLights)
                .setWayPointInfos(toWayPointInfos(tcWaypoints))
                .setForkPoints(transformForkPointInfo(tcForkPoints))
                .setSegments(transformRouteSegment(route.getSegments()))
                .setTrafficStatuses(transformTrafficItem2TrafficStatus(route.getTrafficItems()));
    }

    /**
     * Maps the first matching limit-info bit flag to a limit type code; returns {-1} when none matches.
     */
    private static int[] toLimitInfoTypes(int limitInfo) {
        List<Integer> list = new ArrayList<>();
        // Bits are tested in the order 4, 1, 16, 2, 8 and the first set bit wins. So limitInfo 6
        // (bits 2 and 4) gives {3}, limitInfo 10 (bits 2 and 8) gives {2}, and the array never
        // holds more than one code.
        if ((limitInfo & 4) > 0) {
            list.add(3);
        } else if ((limitInfo & 1) > 0) {
            list.add(1);
        } else if ((limitInfo & 16) > 0) {
            list.add(5);
        } else if ((limitInfo & 0) > 0) {
            list.add(0);
        } else if ((limitInfo & 2) > 0) {
            list.add(2);
        } else if ((limitInfo & 8) > 0) {
            list.add(4);
        }
        // An empty list means no tested bit was set, for example limitInfo 0 or 32, and the caller
        // gets {-1} instead of an empty array.
        if (list.size() == 0) {
            return new int[]{-1};
        }
        int[] trafficLights = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            trafficLights[i] = list.get(i);
        }
        return trafficLights;
    }

    /**
     * Builds traffic statuses from SDK traffic items, copying the distance and point index range
     * and translating the traffic code. The result is a plain ArrayList, unlike the SafeArrayList
     * that the other list converters return.
     */
    public static List<TrafficStatus> transformTrafficItem2TrafficStatus(ArrayList<TrafficItem> trafficItems) {
        if (trafficItems == null) {
            Statistic.param("trafficItems", "null")
                    .monitor(TencentNaviConverter.class, "transformTrafficItem2TrafficStatus", "null_check");
            return null;
        }
        List<TrafficStatus> list = new ArrayList<>();
        for (TrafficItem trafficItem : trafficItems) {
            if (trafficItem == null) {
                continue;
            }
            TrafficStatus status = new TrafficStatus();
            // Items with fromIndex -1 or toIndex 0 are skipped, as are null items, so the output
            // can be shorter than the input.
            if (trafficItem.getFromIndex() == -1 || trafficItem.getToIndex() == 0) {
                continue;
            }
            status.setDistance(trafficItem.getDistance());
            status.setFromIndex(trafficItem.getFromIndex());
            status.setToIndex(trafficItem.getToIndex());
            // Uses the same table as mapTrafficCode: 0 becomes 1, 1 becomes 2, 2 becomes 3, 3
            // becomes 0, 4 stays 4, and anything else becomes 0. For example traffic code 3 is
            // stored as status 0.
            switch (trafficItem.getTraffic()) {
                case 0:
                    status.setStatus(1);
                    break;
                case 1:
                    status.setStatus(2);
                    break;
                case 2:
                    status.setStatus(3);
                    break;
                case 3:
                    status.setStatus(0);
                    break;
                case 4:
                    status.setStatus(4);
                    break;
                default:
                    status.setStatus(0);
            }
            list.add(status);
        }
        return list;
    }

    /**
     * Maps a Tencent traffic code to the internal traffic status code.
     */
    public static int mapTrafficCode(int code) {
        // This table matches the switch in transformTrafficItem2TrafficStatus. Changing one table
        // without the other would give route traffic items and single codes different status
        // values.
        switch (code) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 0;
            case 4:
                return 4;
            default:
                return 0;
        }
    }

    public static int toTencentCode(int nTrafficCode) {
        // Codes 1 to 8 each map to a fixed SDK code. Code 1 and any unlisted value, including 0
        // and 9, return 2, so input 7 gives 3 and input 9 gives 2.
        int ret = 2;
        switch (nTrafficCode) {
            case 1:
                ret = 2;
                break;
            case 2:
                ret = 4;
                break;
            case 3:
                ret = 12;
                break;
            case 4:
                ret = 15;
                break;
            case 5:
                ret = 16;
                break;
            case 6:
                ret = 17;
                break;
            case 7:
                ret = 3;
                break;
            case 8:
                ret = 18;
                break;
        }
        return ret;
    }

    @Nullable
    public static List<TrafficStatus> transformTrafficIndexList(@Nullable RouteData route) {
        if (route == null) {
            Statistic.param("route", "null")
                    .monitor(TencentNaviConverter.class, "tansfromTrafficIndexList", "null_check");
            return null;
        }
        // Reads the route's flat traffic index list rather than its TrafficItem objects.
        List<TrafficStatus> trafficIndexList = new ArrayList<>();
        ArrayList<Integer> list = route.getTrafficIndexList();
        // entries come in triples: status, from index, to index
        for (int i = 0; i < list.size(); i += 3) {
            // An entry is filled only when its status is 0 to 4. The list must be non-null, and a
            // filled entry must be followed by its two index values, so the length is expected to
            // be a multiple of three. For example [2, 0, 15, 1, 15, 40] yields status 2 over
            // points 0 to 15 and status 1 over 15 to 40.
            TrafficStatus status = new TrafficStatus();
            if (list.get(i) >= 0 && list.get(i) <= 4) {
                status.setStatus(list.get(i));
                status.setFromIndex(list.get(i + 1));
                status.setToIndex(list.get(i + 2));
            }
            // An entry whose status value was outside 0 to 4 has no fields set. Whether it is kept
            // then depends on the status a new TrafficStatus starts with, and its indices stay
            // unset.
            if (status.getStatus() >= 0 && status.getStatus() <= 4) {
                trafficIndexList.add(status);
            }
        }
        return trafficIndexList;
    }

    @Nullable
    public static List<NaviRouteInfo> transformNaviRoutes(@Nullable List<RouteData> routeList) {
        if (routeList == null) {
            Statistic.param("route", "null")
                    .monitor(TencentNaviConverter.class, "transformNaviRoutes", "null_check");
            return null;
        }
        List<NaviRouteInfo> list = new SafeArrayList<>();
        for (int i = 0; i < routeList.size(); i++) {
            RouteData route = routeList.get(i);
            // A null route gets the loop index as its id, but toNaviRouteInfo still returns null
            // for it, so the list holds a null at that position and keeps the input's size.
            list.add(toNaviRouteInfo(route == null ? String.valueOf(i) : route.getRouteId(), routeList.get(i)));
        }
        return list;
    }

    /**
     * Closes the stream if one is given. Any Throwable from close is reported and printed instead
     * of propagated, so the call never throws into the caller's cleanup path.
     */
    public static void closeQuietly(InputStream is) {
        try {
            if (is != null) {
                is.close();
            }
        } catch (Throwable e) {
            Statistic.param("Exception", ErrorStatistic.getMessage(e))
                    .monitor(TencentNaviConverter.class, "close", "Exception");

            e.printStackTrace();
        }
    }

    /**
     * Turns distance text with a unit suffix into whole meters. It returns 0 for empty or null
     * text, for text with neither unit, and for failed parsing.
     */
    public static int parseDistanceInfo(String distanceInfo) {
        if (TextUtils.isEmpty(distanceInfo)) {
            Statistic.param("distanceInfo", "null")
                    .monitor(TencentNaviConverter.class, "parseDistanceInfo", "null_check");
            return 0;
        }

        int meters = 0;
        distanceInfo = distanceInfo.intern();
        try {
            // The one-character unit is stripped from the end and the rest is parsed as an
            // integer, so "500" followed by that unit gives 500. A decimal such as "1.5" fails
            // integer parsing and gives 0.
            if (distanceInfo.contains("米")) {
                meters = safeParseInt(distanceInfo.substring(0, distanceInfo.length() - 1));
            } else if (distanceInfo.contains("公里")) {
                meters = (int) (safeParseFloat(distanceInfo.substring(0,
                        distanceInfo.length() - 2)) * 1000);
            }
        } catch (Exception e) {
            Statistic.param("Exception", ErrorStatistic.getMessage(e))
                    .monitor(TencentNaviConverter.class, "parseDistanceInfo", "Exception");

            e.printStackTrace();
        }
        return meters;
    }

    public static int safeParseInt(String integerStr) {
        // Returns 0 when parsing fails, including for null, because Integer.parseInt reports null
        // as a NumberFormatException. A parsed zero and a failure therefore look the same to
        // callers.
        int value = 0;
        try {
            value = Integer.parseInt(integerStr);
        } catch (NumberFormatException e) {
            Statistic.param("Exception", ErrorStatistic.getMessage(e))
                    .monitor(TencentNaviConverter.class, "safeParseInt", "Exception");
        }
        return value;
    }

    public static float safeParseFloat(String floatStr) {
        // Returns 0.0 on a NumberFormatException, for example for "abc" or an empty string. As
        // with safeParseInt, a failure and a parsed zero cannot be told apart.
        float value = 0.0F;
        try {
            value = Float.parseFloat(floatStr);
        } catch (NumberFormatException e) {
            Statistic.param("Exception", ErrorStatistic.getMessage(e))
                    .monitor(TencentNaviConverter.class, "safeParseFloat", "Exception");
        }
        return value;
    }

    /**
     * Maps a map mode code to three status flags.
     */
    public static boolean[] toStatusFlags(int tencentMapMode) {
        // Each case sets all three flags explicitly. Codes 1 and 8 both give only the first flag,
        // code 6 gives the second and third, code 9 gives all three, and codes 0 and 4 and any
        // unknown code give none.
        boolean[] flags = new boolean[3];
        switch (tencentMapMode) {
            case 0:
                flags[0] = false;
                flags[1] = false;
                flags[2] = false;
                break;
            case 1:
                flags[0] = true;
                flags[1] = false;
                flags[2] = false;
                break;
            case 2:
                flags[0] = false;
                flags[1] = true;
                flags[2] = false;
                break;
            case 3:
                flags[0] = false;
                flags[1] = false;
                flags[2] = true;
                break;
            case 4:
                flags[0] = false;
                flags[1] = false;
                flags[2] = false;
                break;
            case 5:
                flags[0] = true;
                flags[1] = true;
                flags[2] = false;
                break;
            case 6:
                flags[0] = false;
                flags[1] = true;
                flags[2] = true;
                break;
            case 7:
                flags[0] = true;
                flags[1] = false;
                flags[2] = true;
                break;
            case 8:
                flags[0] = true;
                flags[1] = false;
                flags[2] = false;
                break;
            case 9:
                flags[0] = true;
                flags[1] = true;
                flags[2] = true;
                break;
            default:
                flags[0] = false;
                flags[1] = false;
                flags[2] = false;
        }
        return flags;
    }
}

package com.meituan.sankuai.navisdk.tbt;

import com.meituan.sankuai.map.navi.naviengine.NaviConfig;
import com.meituan.sankuai.map.navi.naviengine.NaviEngine;
import com.meituan.sankuai.map.navi.naviengine.NaviLocationObserver;
import com.meituan.sankuai.map.navi.naviengine.NaviObserver;
import com.meituan.sankuai.map.navi.naviengine.model.CarInfo;
import com.meituan.sankuai.map.navi.naviengine.model.NaviPath;
import com.meituan.sankuai.map.navi.naviengine.model.NaviPoint;
import com.meituan.sankuai.map.navi.naviengine.model.PathTrafficInfo;
import com.meituan.sankuai.map.navi.naviengine.model.SoundInfo;
import com.meituan.sankuai.navisdk.api.inside.model.BikeInfo;
import com.meituan.sankuai.navisdk.api.inside.model.DriverRouteOption;
import com.meituan.sankuai.navisdk.api.inside.model.NaviLocation;
import com.meituan.sankuai.navisdk.api.inside.model.NaviRouteOptions;
import com.meituan.sankuai.navisdk.init.NaviInit;
import com.meituan.sankuai.navisdk.tbt.interfaces.INaviTbt;
import com.meituan.sankuai.navisdk.tbt.model.constant.NaviRouteMode;
import com.meituan.sankuai.navisdk.utils.ConvertUtils;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * The SDK's wrapper of the guidance engine: SDK types in, engine calls out. The engine's events
 * go to the observers set before init.
 */
public class NaviTbt implements INaviTbt {

    @NotNull
    private final NaviEngine mNaviEngine;
    private NaviConfig mNaviConfig = new NaviConfig();
    private NaviObserver mNaviObserver;
    private NaviLocationObserver mNaviLocationObserver;
    private volatile boolean mInited;

    public NaviTbt(@NotNull NaviEngine naviEngine) {
        this.mNaviEngine = naviEngine;
    }

    /**
     * Where the engine's route, guidance and voice events go; set before init.
     */
    public void setObservers(NaviObserver naviObserver, NaviLocationObserver naviLocationObserver) {
        this.mNaviObserver = naviObserver;
        this.mNaviLocationObserver = naviLocationObserver;
    }

    public void setNaviConfig(NaviConfig naviConfig) {
        if (naviConfig != null) {
            this.mNaviConfig = naviConfig;
        }
    }

    @Override
    public void init() {
        if (mInited) {
            return;
        }
        mNaviEngine.init(NaviInit.getContext(), mNaviConfig, mNaviObserver, mNaviLocationObserver);
        mInited = true;
    }

    @Override
    public int getPathStrategy() {
        return mNaviEngine.getPathStrategy();
    }

    /**
     * Plans from the car's current location.
     */
    @Override
    public int calculateRoute(int switchType, NaviPoint[] wayPoints, @NotNull NaviPoint endPoint, NaviPoint[] leavePoints, NaviRouteOptions options) {
        DriverRouteOption route = options == null ? null : options.getDriverRouteOption();
        return mNaviEngine.calculateRoute(switchType, wayPoints, endPoint, leavePoints, options == null ? null
                : new com.meituan.sankuai.map.navi.naviengine.model.NaviRouteOptions(options.getStrategy(),
                route == null ? "" : route.getExtendRouteId(), route == null ? "" : route.getSessionId()));
    }

    /**
     * @param waypoints the way points followed by the destination
     */
    @Override
    public int calculateRoute(@NotNull NaviPoint startPoint, NaviPoint[] waypoints, int winNum) {
        return mNaviEngine.calculateRoute(startPoint, waypoints, winNum);
    }

    @Override
    public String[] getStartNaviRouteIds() {
        return mNaviEngine.getStartNaviRouteIds();
    }

    @Override
    public void selectRouteId(String selectRouteId) {
        mNaviEngine.selectRouteID(selectRouteId);
    }

    @Override
    public String getSelectRouteId() {
        return mNaviEngine.getSelectedRouteID();
    }

    @Override
    public void changeNaviPathToMainPath(long ids) {
        mNaviEngine.changeNaviPathToMainPath(ids);
    }

    /**
     * The passenger's choice: a JSON array of routes ({"routeId": ...}, the first is the choice),
     * a JSON object with routeId, or a bare route id.
     *
     * @return 0 when the route was found and selected, -1 otherwise
     */
    @Override
    public int passengerSelectRoute(String value) {
        String routeId = parseRouteId(value);
        if (routeId == null) {
            return -1;
        }
        for (String id : mNaviEngine.getStartNaviRouteIds()) {
            if (routeId.equals(id)) {
                mNaviEngine.selectRouteID(routeId);
                return 0;
            }
        }
        return -1;
    }

    private static String parseRouteId(String value) {
        if (value == null) {
            return null;
        }
        String text = value.trim();
        try {
            if (text.startsWith("[")) {
                JSONArray routes = new JSONArray(text);
                return routes.length() == 0 ? null : routes.getJSONObject(0).optString("routeId", null);
            }
            if (text.startsWith("{")) {
                return new JSONObject(text).optString("routeId", null);
            }
        } catch (Exception e) {
            return null;
        }
        return text.isEmpty() ? null : text;
    }

    @Override
    public void setEngineMode(NaviRouteMode mode) {
        mNaviEngine.setEngineMode(NaviRouteMode.getIndex(mode));
    }

    @Override
    public void setTtsFree(boolean isTtsFree) {
        mNaviEngine.setSDKTtsFree(isTtsFree);
    }

    @Override
    public void startNavigation(int mode) {
        mNaviEngine.startNavi(mode);
    }

    @Override
    public void stopNavigation() {
        mNaviEngine.stopNavi();
    }

    @Override
    public void updateLocation(NaviLocation aMapLocation) {
        mNaviEngine.updateLocation(ConvertUtils.sdk2TbtNaviLocation(aMapLocation));
    }

    @Override
    public void updateEtaTraffic() {
        mNaviEngine.updateEtaTraffic();
    }

    @Override
    public void destroy() {
        mNaviEngine.destroy();
        mInited = false;
    }

    @Override
    public void setAppInfo(Map<String, Object> naviAppInfo) {
        mNaviEngine.setAppInfo(naviAppInfo);
    }

    @Override
    public void setExtraRequestInfo(Map<String, String> extraRequestInfo) {
        mNaviEngine.setExtraRequestInfo(extraRequestInfo);
    }

    @Override
    public String getNaviEngineVersion() {
        return mNaviEngine.getNaviEngineVersion();
    }

    @Override
    public int getDataServerVersion() {
        return mNaviEngine.getDataServerVersion();
    }

    @Override
    public String getEngineId() {
        return mNaviEngine.getEngineId();
    }

    @Override
    public boolean playNaviManual() {
        return mNaviEngine.playNaviManual();
    }

    @Override
    public NaviPath[] getNaviPath() {
        return mNaviEngine.getNaviPath();
    }

    @Override
    public boolean setNetworkCallbackForPlayback(int requestId, byte[] requestData, int numSegments, byte[] segmentLengths) {
        return mNaviEngine.setNetworkCallbackForPlayback(requestId, requestData, numSegments, segmentLengths);
    }

    @Override
    public void setNetworkCallback(int requestId, int numSegments, int jsonLength, byte[] segmentLengths) {
        mNaviEngine.setNetworkCallback(requestId, numSegments, jsonLength, segmentLengths);
    }

    @Override
    public void setHornConfig(String hornType, boolean hornSwitch, String hornValue) {
        mNaviEngine.setHornConfig(hornType, hornSwitch, hornValue);
    }

    @Override
    public void testJniCrash() {
        mNaviEngine.testJniCrash();
    }

    @Override
    public boolean setWaypointRemovedStrategy(int waypointRemovedStrategy) {
        return mNaviEngine.setWaypointRemovedStrategy(waypointRemovedStrategy);
    }

    @Override
    public int getWaypointRemovedStrategy() {
        return mNaviEngine.getWaypointRemovedStrategy();
    }

    @Override
    public void switchParallelRoad(int parallelRoadType) {
        mNaviEngine.switchParallelRoad(parallelRoadType);
    }

    @Override
    public int reCalcRouteWithPrefer(int preference) {
        return mNaviEngine.reCalcRouteWithPrefer(preference);
    }

    @Override
    public void setBroadcastMode(int mode) {
        mNaviEngine.setBroadcastMode(mode);
    }

    @Override
    public int getBroadcastMode() {
        return mNaviEngine.getBroadcastMode();
    }

    @Override
    public int refreshRoute() {
        return mNaviEngine.refreshRoute();
    }

    @Override
    public void playCustomTTS(SoundInfo soundInfo) {
        mNaviEngine.playCustomTTS(soundInfo);
    }

    @Override
    public String getNaviSessionId() {
        return mNaviEngine.getNaviSessionId();
    }

    @Override
    public void setBikeInfo(BikeInfo bikeInfo) {
        mNaviEngine.setBikeInfo(ConvertUtils.bikeInfoSdkToTbt(bikeInfo));
    }

    @Override
    public PathTrafficInfo getTrafficInfo(long naviPathId) {
        return mNaviEngine.getTrafficInfo(naviPathId);
    }

    @Override
    public NaviEngine getNaviEngine() {
        return mNaviEngine;
    }

    @Override
    public void setCarInfo(CarInfo carInfo) {
        mNaviEngine.setCarInfo(carInfo);
    }

    @Override
    public void setMultiPathsNaviMode(boolean yes) {
        mNaviEngine.setMultiPathsNaviMode(yes);
    }

    @Override
    public void setIsUseExtraGPSData(boolean isUseExtraGPSData) {
        mNaviEngine.setIsUseExtraGPSData(isUseExtraGPSData);
    }

    @Override
    public int getNaviType() {
        return mNaviEngine.getNaviType();
    }

    @Override
    public String getVersion() {
        return mNaviEngine.getVersion();
    }

    @Override
    public long getRouteSelectedId() {
        return mNaviEngine.getSelectedPathID();
    }

    @Override
    public void setRouteSelectedId(long routeSelectedId) {
        mNaviEngine.selectPathID(routeSelectedId);
    }
}

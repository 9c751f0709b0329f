/*
 * Declares the contract for a turn-by-turn navigation engine wrapper. It covers route calculation
 * and recalculation, choosing among candidate routes, and starting and stopping guidance. It also
 * covers feeding location fixes and traffic refreshes, and pushing configuration such as app info,
 * request extras, car or bike info, horn settings and broadcast mode. Implementations expose the
 * engine through getNaviEngine and report routes as engine NaviPath arrays with per-path traffic
 * info. The selected route is tracked in two separate forms, a String route id and a long selected
 * id, each with its own getter and setter.
 */
package com.meituan.sankuai.navisdk.tbt.interfaces;

import com.meituan.sankuai.map.navi.naviengine.NaviEngine;
import com.meituan.sankuai.map.navi.naviengine.model.CarInfo;
import com.meituan.sankuai.map.navi.naviengine.model.NaviPath;
import com.meituan.sankuai.map.navi.naviengine.model.NaviPoint;
import com.meituan.sankuai.map.navi.naviengine.model.PathTrafficInfo;
import com.meituan.sankuai.map.navi.naviengine.model.SoundInfo;
import com.meituan.sankuai.navisdk.api.inside.model.BikeInfo;
import com.meituan.sankuai.navisdk.api.inside.model.NaviLocation;
import com.meituan.sankuai.navisdk.api.inside.model.NaviRouteOptions;
import com.meituan.sankuai.navisdk.tbt.model.constant.NaviRouteMode;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface INaviTbt {

    /**
     * 算路规则
     * @return 算路策略
     */
    public int getPathStrategy();

    /**
     * 算路
     * @param switchType   算路策略
     * @param wayPoints   中间点
     * @param endPoint   终点
     * @param leavePoints   剩余经过点
     * @param options   extra配置
     * @return   成功与否
     */
    public int calculateRoute(int switchType, NaviPoint[] wayPoints, @NotNull NaviPoint endPoint, NaviPoint[] leavePoints, NaviRouteOptions options);

    /**
     * 算路
     * @param startPoint   起点
     * @param waypoints   中间点
     * @return   成功与否
     */
    public int calculateRoute(@NotNull NaviPoint startPoint, NaviPoint[] waypoints, int winNum);
    
    /**
     * 获得启动导航的路线id
     * @return  路线id
     */
    public String[] getStartNaviRouteIds();

    /**
     * 设置当前选中的路线id
     * @param selectRouteId   路线id
     */
    public void selectRouteId(String selectRouteId);

    /**
     * 获得当前selectid
     * @return     当前selectid
     */
    public String getSelectRouteId();

    /**
     * Takes a numeric path id, unlike the String route ids used by selectRouteId and
     * passengerSelectRoute.
     */
    public void changeNaviPathToMainPath(long ids);

    /**
     * 选路
     * @param value   路线id
     * @return    成功与否
     */
    public int passengerSelectRoute(String value);

    /**
     * 设置当前引擎的算路状态
     * @param mode  模式
     */
    public void setEngineMode(NaviRouteMode mode);

    /**
     * 设置引擎是否播报tts，true为不播报，false为播报
     */
    public void setTtsFree(boolean isTtsFree);

    /**
     * 初始化
     */
    public void init();

    /**
     * 启动导航
     * @param mode   导航模式
     */
    public void startNavigation(int mode);

    /**
     * 退出导航
     */
    public void stopNavigation();

    public void updateLocation(NaviLocation aMapLocation);

    public void updateEtaTraffic();

    public void destroy();


    public void setAppInfo(Map<String, Object> naviAppInfo);

    /**
     * 设置请求参数信息
     * @param extraRequestInfo   额外数据
     */
    public void setExtraRequestInfo(Map<String, String> extraRequestInfo);

    /**
     * 获取引擎版本号
     * @return versionCode
     */
    public String getNaviEngineVersion();

    /**
     * 获取业务算路版本号
     * @return versionCode
     */
    public int getDataServerVersion();

    /**
     * 获取引擎实例ID
     * @return engineId
     */
    public String getEngineId();

    public boolean playNaviManual();

    public NaviPath[] getNaviPath();


    /**
     * Playback variant of the network callback: it receives the request bytes themselves, with
     * numSegments and segmentLengths describing their segments, and returns whether the call
     * succeeded.
     */
    public boolean setNetworkCallbackForPlayback(int requestId, byte[] requestData, int numSegments,
                                                 byte[] segmentLengths);


    /**
     * Unlike the playback variant, it carries no request bytes, only the segment count, a JSON
     * length and the segment lengths, and returns nothing.
     */
    public void setNetworkCallback(int requestId, int numSegments, int jsonLength,
                                   byte[] segmentLengths);

    public void setHornConfig(String hornType, boolean hornSwitch, String hornValue);

    public void testJniCrash();

    /**
     * Returns whether the strategy was accepted, while the paired getter reads the value back as
     * an int.
     */
    public boolean setWaypointRemovedStrategy(int waypointRemovedStrategy);

    public int getWaypointRemovedStrategy();

    public void switchParallelRoad(int parallelRoadType);

    /**
     * Recalculates with a preference code and, like calculateRoute and refreshRoute, reports its
     * outcome as an int.
     */
    public int reCalcRouteWithPrefer(int preference);

    public void setBroadcastMode(int mode);

    public int getBroadcastMode();

    public int refreshRoute();

    public void playCustomTTS(SoundInfo soundInfo);

    public String getNaviSessionId();

    public void setBikeInfo(BikeInfo bikeInfo);




    /**
     * Looks up traffic for a single path identified by its long id.
     */
    public PathTrafficInfo getTrafficInfo(long naviPathId);

    public NaviEngine getNaviEngine();

    public void setCarInfo(CarInfo carInfo);

    /**
     * 打开是否需要更新 路径引导的 协议的开关
     */
    void setMultiPathsNaviMode(boolean yes);

    public void setIsUseExtraGPSData(boolean isUseExtraGPSData);

    public int getNaviType();
    public String getVersion();

    /**
     * This long id pair is kept apart from the String id handled by selectRouteId and
     * getSelectRouteId, so setting one does not imply the other.
     */
    long getRouteSelectedId();

    void setRouteSelectedId(long routeSelectedId);
}

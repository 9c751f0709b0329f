/*
 * Contract for a navigation engine. It groups lifecycle calls (init, startNavi, pauseNavi,
 * resumeNavi, stopNavi, destroy), route calculation, recalculation and selection, and hand-off of
 * network responses. It also covers feeds of location, sensor, NMEA and satellite data, broadcast
 * and display switches, and queries for paths, ids, versions and state. Routes are addressed both
 * by long path ids, partly on deprecated methods, and by String route ids. init receives the
 * context, configuration and the navi and location observers; the configuration can later be
 * replaced through setNaviConfig.
 */
package com.meituan.sankuai.map.navi.naviengine;

import android.content.Context;

import com.meituan.sankuai.map.navi.naviengine.dynamic.DynamicBundle;
import com.meituan.sankuai.map.navi.naviengine.dynamic.NaviDynamicObserver;
import com.meituan.sankuai.map.navi.naviengine.model.BikeInfo;
import com.meituan.sankuai.map.navi.naviengine.model.CarInfo;
import com.meituan.sankuai.map.navi.naviengine.model.LocationInfo;
import com.meituan.sankuai.map.navi.naviengine.model.NaviInfo;
import com.meituan.sankuai.map.navi.naviengine.model.NaviPath;
import com.meituan.sankuai.map.navi.naviengine.model.NaviPoint;
import com.meituan.sankuai.map.navi.naviengine.model.NaviRouteOptions;
import com.meituan.sankuai.map.navi.naviengine.model.NaviVersionInfos;
import com.meituan.sankuai.map.navi.naviengine.model.PathTrafficInfo;
import com.meituan.sankuai.map.navi.naviengine.model.SoundInfo;
import com.meituan.sankuai.map.navi.naviengine.playback.NaviPlaybackObserver;

import java.util.Map;

public interface NaviEngine {

    /**
     * 初始化
     */
    void init(Context context, NaviConfig config, NaviObserver naviObserver, NaviLocationObserver locationObserver);

    /**
     * 算路，传入导航的出发、终点和途经点
     */
    int calculateRoute(NaviPoint srcPtr, NaviPoint[] dstPtrs, int routeStrategy);

    /**
     * Overload that takes the strategy first, then pass points, a single end point, a
     * driveRoutePoints array and an options object, instead of a source point and destination
     * array.
     */
    int calculateRoute(int routeStrategy, NaviPoint[] passPoints, NaviPoint ndPt, NaviPoint[] driveRoutePoints, NaviRouteOptions options);

    /**
     * 切换路线偏好，并重算路线
     */
    int reCalcRouteWithPrefer(int routeStratedy);

    /**
     * 基于指定的路线ID重算路线
     *
     * @param naviPathId 备选路线id
     */
    int reCalcRouteWithRouteId(String naviPathId);

    /**
     * 切换到某一条路线为主路线
     */
    void changeNaviPathToMainPath(long inPathId);

    /**
     * 设置当前算路的车辆
     */
    void setCarInfo(CarInfo carInfo);

    /**
     * 设置自行车信息
     */
    void setBikeInfo(BikeInfo bikeInfo);

    /**
     * 设置应用信息
     */
    void setAppInfo(Map<String, Object> appInfo);

    /**
     * Unlike setAppInfo, takes a map with String values only.
     */
    void setExtraRequestInfo(Map<String, String> extraRequestInfo);

    /**
     * 设置导航时间
     */
    void setNaviTime(long inOutTime);

    /**
     * 是否使用额外的GPS数据
     */
    void setIsUseExtraGPSData(boolean bIsUse);

    /**
     * 更新导航位置信息
     */
    void updateLocation(LocationInfo locationInfo);

    /**
     * 开始导航
     */
    void startNavi(int mode);

    /**
     * 结束导航
     */
    void stopNavi();

    /**
     * 暂停导航
     */
    void pauseNavi();

    /**
     * 继续导航
     */
    void resumeNavi();

    /**
     * destroy
     */
    void destroy();

    /**
     * 将网络请求结果回调给底层
     */
    void setNetworkCallback(int cmd, int errCode, int size, byte[] data);

    /**
     * 手动触发播放逻辑
     */
    boolean playNaviManual();

    /**
     * 播放自定义TTS
     */
    void playCustomTTS(SoundInfo soundInfo);

    /**
     * 获取导航信息
     */
    @Deprecated
    NaviInfo getNaviInfo();


    /**
     * 获取多路线数据
     */
    NaviPath[] getNaviPath();

    @Deprecated
    String getNaviSessionId();

    /**
     * Returns route ids as a String array, the same id form used by getSelectedRouteID and
     * selectRouteID.
     */
    String[] getStartNaviRouteIds();

    /**
     * Deprecated long-id get and select pair; getSelectedRouteID and selectRouteID declare a get
     * and select pair with String ids.
     */
    @Deprecated
    long getSelectedPathID();

    @Deprecated
    void selectPathID(long selectedPathID);

    /**
     * 获取选中的路线ID
     */
    String getSelectedRouteID();

    void selectRouteID(String routeID);

    void updateDynamicBundle(DynamicBundle bundle);

    void updateEtaTraffic();

    /**
     * Differs from setNetworkCallback in taking the error code as a byte array and returning a
     * boolean.
     */
    boolean setNetworkCallbackForPlayback(int cmd, byte[] errCode, int size, byte[] data);

    NaviVersionInfos getNaviVersionInfos();

    void testJniCrash();

    void setDynamicObserver(NaviDynamicObserver naviDynamicObserver);

    /**
     * Setter and getter for the configuration that init also receives.
     */
    void setNaviConfig(NaviConfig naviConfig);

    NaviConfig getNaviConfig();

    void setSDKTtsFree(boolean isFree);

    void setShowRoadImage(boolean result);

    void setShowLaneInfo(boolean result);

    void setPlayLaneInfo(boolean result);

    void setPlayCamera(boolean result);

    void setPlaySafetyinfo(boolean result);

    void setPlaybackObserver(NaviPlaybackObserver naviPlaybackObserver);

    void onLowMemory();

    /**
     * From here to SetGravityData, these sensor setters take the same parameter types as the
     * 4LogMode natives in LocateEngineJni.
     */
    void SetAccelerometerData(float acc_X, float acc_Y, float acc_Z,
                              float deviceAngularX,
                              float deviceAngularY,
                              float deviceAngularZ, int status, int accuracy,
                              long timestamp,
                              long systemClockTime);

    void SetMagnetometerData(float rm_X, float rm_Y, float rm_Z, float rm_i,
                             float rm_j, float rm_k, int status, int accuracy,
                             long timestamp,
                             long systemClockTime);

    void SetGyroData(float acc_X, float acc_Y, float acc_Z,
                     float biasX,
                     float biasY, float biasZ, int status, int accuracy,
                     long timestamp,
                     long systemClockTime);

    void SetEulerAngleData(float azimuth,
                           float pitch, float roll, int status, int accuracy,
                           long timestamp,
                           long systemClockTime);

    void SetRotationData(float[] rotations, long timestamp, long systemClockTime);

    void SetThermoData(float value, long timestamp, long systemClockTime);

    void SetBarometerData(float pressure, long timestamp, long systemClockTime);

    void SetGravityData(float x, float y, float z, long timestamp, long systemClockTime);

    void SetPosData(int type, boolean available, double alt,
                    double lon, float bearingAccuracyDegree, float speedAccuracyMetersPerSecond, double location_altitude,
                    int acc,
                    long vTime,
                    float deviceBearing,
                    float bearingAccuracyDegreesMetersPerSecond,
                    float speedAccuracyMetersPerSecondMetersPerSecond,
                    float verticalAccuracyMeters, int status,
                    long rawTime,
                    long accumulatedDeltaRangeTimeNanos,
                    int accumulatedDeltaRangeState,
                    boolean isMock);

    /**
     * Set and get pair for the engine mode as an int.
     */
    void setEngineMode(int mode);

    int getEngineMode();

    /**
     * Location observers have add and remove methods, while the PVA observer has only a single
     * setter.
     */
    void addLocationObserver(LocationObserver locationObserver);

    void removeLocationObserver(LocationObserver locationObserver);

    void setPvaLocationObserver(PvaLocationObserver pvaLocationObserver);

    void SetPosModePath(int mode, String offlineDataPath);

    long[] getLaneInOutLinkId();

    /**
     * obsolete method
     */
    @Deprecated
    String getEngineId();

    /**
     * Version queries include getNaviEngineVersion, getVersion and the deprecated getEngineId,
     * plus getNaviVersionInfos, which returns an object.
     */
    String getNaviEngineVersion();

    /**
     * 获取版本号
     */
    String getVersion();

    int getNaviType();

    void setPlayCityInfo(boolean isPlay);

    /**
     * 设置播报模式
     */
    void setBroadcastMode(int mode);

    /**
     * 获取当前播报模式
     */
    int getBroadcastMode();

    void setPlayTraffic(boolean result); // 设置导航播报路况

    /**
     * 切换平行路
     */
    void switchParallelRoad(int oldCurMode);

    /**
     * Pairs with isMultiPathsNaviMode, just as isUseExtraGPSData pairs with setIsUseExtraGPSData.
     */
    void setMultiPathsNaviMode(boolean openMultiPahthsNaviMode);

    boolean isMultiPathsNaviMode();

    boolean isUseExtraGPSData();

    int refreshRoute();

    int getPathStrategy();

    void setHornConfig(String menu, boolean pressShow, String hornUrl);

    /**
     * Takes a long route id, while route selection uses String ids.
     */
    PathTrafficInfo getTrafficInfo(long routeID);

    /**
     * Timestamps here are named aligned and raw milliseconds, whereas the LogMode native takes a
     * timestamp and a system clock time.
     */
    void SetNmeaData(String nmeaArray, long alignedTimeMs, long rawTimeMs);

    void SetGPGSVData(
            int svCount, float[] elevation, float[] azimuth, float[] noise, int[] prn, float[] estimatedSnr,
            int[] constellationType, boolean[] usedInFix, long alignedTimeMs, long rawTimeMs);

    /**
     * The cloud switches arrive as one JSON string.
     */
    void SetCloudSwitch(String jsonString);

    void SetNetworkStateAndFilePath(String filePath, boolean isWifiConn);

    /**
     * 获取数据服务版本
     */
    int getDataServerVersion();

    /**
     * Engine state queries: whether the native side has been destroyed and whether a navigation
     * error has occurred.
     */
    boolean isNativeDestroy();

    boolean isHasNaviError();

    /**
     * Get and set pair for the waypoint removal strategy as an int; the setter returns a boolean.
     */
    int getWaypointRemovedStrategy();

    boolean setWaypointRemovedStrategy(int strategy);

}

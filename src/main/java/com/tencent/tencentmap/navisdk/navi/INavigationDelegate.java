package com.tencent.tencentmap.navisdk.navi;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.navisdk.TencentNavigation;
import com.tencent.tencentmap.navisdk.callback.NavLogger;
import com.tencent.tencentmap.navisdk.callback.navi.IDayNightModeChangeCallback;
import com.tencent.tencentmap.navisdk.callback.navi.ILocationChangedListener;
import com.tencent.tencentmap.navisdk.callback.navi.INavigationCallback;
import com.tencent.tencentmap.navisdk.callback.navi.IOverSpeedListener;
import com.tencent.tencentmap.navisdk.callback.navi.ISearchOffRouteCallback;
import com.tencent.tencentmap.navisdk.callback.navi.ISearchRouteCallback;
import com.tencent.tencentmap.navisdk.callback.navi.ITtsListener;
import com.tencent.tencentmap.navisdk.data.GpsLocation;
import com.tencent.tencentmap.navisdk.data.NavConfig;
import com.tencent.tencentmap.navisdk.data.NaviDayNightModeEnum;
import com.tencent.tencentmap.navisdk.data.NaviMapTypeEnum;
import com.tencent.tencentmap.navisdk.data.NaviRoute;
import com.tencent.tencentmap.navisdk.data.NaviTypeEnum;

import java.util.List;

/**
 * The navigation engine behind TencentNavigation: route search, guidance from the locations fed
 * in, and the display switches of the navigation overlay.
 */
public interface INavigationDelegate {

    void setTtsListener(ITtsListener ttsListener);

    void setOverSpeedListener(IOverSpeedListener listener);

    boolean simulateNavi();

    void stopSimulateNavi();

    boolean startNavi();

    void stopNavi();

    void setNaviScene(int scene);

    void setAvoidHighway(boolean avoidHighway);

    void setAvoidToll(boolean avoidToll);

    void setAvoidCongestion(boolean avoidCongestion);

    void setVehicle(String vehicle);

    void setShortestTimeOrShortestDist(boolean shortestTimeOrShortestDis);

    void setNaviCallback(INavigationCallback callback);

    void setSearchOffRouteCallback(ISearchOffRouteCallback callback);

    void setUseDefaultRes(boolean useDefaultRes);

    boolean calculateRoute(GpsLocation start, LatLng destination, ISearchRouteCallback callback);

    void setPoiId(String startId, String destId);

    boolean startExtraRouteSearch(TencentNavigation.RouteEndpoints endpoints, ISearchRouteCallback callback);

    void setNavOverlayVisible(boolean show);

    void setConfig(NavConfig config);

    void setNaviRoute(NaviRoute naviRoute);

    NaviRoute getCurrentRoute();

    long getNaviDestinationId();

    void setAutoChooseNaviRoute(boolean auto);

    void setMarkerOvelayVisible(boolean show);

    int getNaviBarHight();

    void setNaviBarHighAndBom(int hight, int bom);

    void setNavigationLineMargin(int left, int top, int right, int bottom);

    void setNavigationLineWidth(int width);

    void setWayPoints(List<LatLng> wayPoints);

    int getRemainTime();

    int getNaviTime();

    void setKeDaXunFei(boolean isKeDaXunFei);

    void animateToCarPosition();

    LatLng getCarPosition();

    void setCrossingEnlargePictureEnable(boolean enable);

    void setElectriEyesPictureEnable(boolean enable);

    void setGetLatestLocationListener(ILocationChangedListener listener);

    void onStatusUpdate(String provider, int status, String extras);

    void onLocationChanged(GpsLocation location, int locType, String locTypeAddress);

    void set3D(boolean is3d);

    boolean isNightMode();

    void setNaviFixingProportion(float x, float y);

    void setNaviFixingProportion2D(float x, float y);

    void onDestroy();

    void setNavigationOverlayEnable(boolean enable);

    void setDayNightMode(NaviDayNightModeEnum mode);

    void setDayNightModeChangeCallback(IDayNightModeChangeCallback callback);

    void animateZoomToNaviRoute();

    void setLaneViewTopMargin(int topMargin);

    void setOffRouteEnable(boolean enable);

    void setNavLogger(NavLogger navLogger);

    void setZoomToRouteAnimEnable(boolean enable);

    void setNaviType(NaviTypeEnum naviType);

    void setIsShowNaviLane(boolean needShow);

    void setIsShowCamera(boolean needShow);

    void setIsNeedRouteArrow(boolean needShow);

    void setNaviMapType(NaviMapTypeEnum naviMapTypeEnum);
}

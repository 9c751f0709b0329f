/*
 * Wraps an INavigationDelegate that NavigationDelegateFactory creates from a MapView, and forwards
 * nearly every call to it. Each call is guarded by a null check, so without a delegate it does
 * nothing or returns a default of false, 0 or null. Beyond forwarding, the class turns
 * RouteSearchOptions into a GpsLocation for route searches and manages route lines drawn on the
 * map. addRoute hands out a rising id, starts a search, and when the callback fires builds a
 * polyline, optionally coloured by traffic, and stores it in mLines under that id. removeRoute
 * records the id in mRemoveLineIds before removing any drawn line, so a search that finishes later
 * never adds it.
 */
package com.tencent.tencentmap.navisdk;

import android.content.Context;
import android.util.SparseArray;

import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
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
import com.tencent.tencentmap.navisdk.data.RouteSearchError;
import com.tencent.tencentmap.navisdk.navi.INavigationDelegate;

import java.util.ArrayList;
import java.util.List;

public class TencentNavigation {

    /**
     * 路线搜索参数
     */
    public static class RouteSearchOptions {
        /**
         * 路线起点位置, 必填
         */
        public LatLng start;
        /**
         * 终点位置, 必填
         */
        public LatLng destination;
        /**
         * 线宽，非必填，默认18
         */
        public int lineWidth = 0;
        /**
         * calculateRoute copies altitude, direction, time and velocity into the GpsLocation it
         * sends; addRoute copies only direction.
         */
        public double altitude;
        public int direction;
        public long time;
        public float velocity;
        /**
         * Only calculateRoute(RouteSearchOptions, ...) reads startId and destId, passing them to
         * setPoiId as they are, even when null.
         */
        public String startId;
        public String destId;
        /**
         * Only addRoute reads this flag; traffic colouring also needs the first route to supply a
         * non-empty traffic index list.
         */
        public boolean withTraffic;

        /**
         * The constructor does not check its arguments; calculateRoute and addRoute reject null
         * start or destination.
         */
        public RouteSearchOptions(LatLng start, LatLng destination) {
            this.start = start;
            this.destination = destination;
        }
    }

    /**
     * 在地图上绘制的路线
     */
    private SparseArray<Polyline> mLines;
    /**
     * 最近分配的路线id
     */
    private int mRouteId;
    /**
     * 暂时没有绘制完成，但需要删除的Ids
     */
    private ArrayList<Integer> mRemoveLineIds;

    /**
     * Stays null if the factory returns null, which is why every method checks it before use.
     */
    protected INavigationDelegate navigationDelegate;
    /**
     * addRoute's callback draws only when map is non-null, and removeRoute returns early when it
     * is null.
     */
    private MapView map;

    /**
     * The delegate is created before setNaviType runs, so the navigation type passed here reaches
     * it at once whenever the factory returns one.
     */
    public TencentNavigation(MapView map, NaviTypeEnum naviType) {
        navigationDelegate = NavigationDelegateFactory.create(map);
        this.map = map;
        this.setNaviType(naviType);
    }

    /**
     * 设置语音播报回调
     */
    public void setTtsListener(ITtsListener ttsListener) {
        if (null != navigationDelegate) {
            navigationDelegate.setTtsListener(ttsListener);
        }
    }

    void setOverSpeedListener(IOverSpeedListener listener) {
        if (null != navigationDelegate) {
            navigationDelegate.setOverSpeedListener(listener);
        }
    }

    /**
     * Returns the delegate's result, or false when there is no delegate.
     */
    public boolean simulateNavi() {
        if (null != navigationDelegate) {
            return navigationDelegate.simulateNavi();
        }
        return false;
    }

    public void stopSimulateNavi() {
        if (null != navigationDelegate) {
            navigationDelegate.stopSimulateNavi();
        }
    }

    public boolean startNavi() {
        if (null != navigationDelegate) {
            return navigationDelegate.startNavi();
        }

        return false;
    }

    public void stopNavi() {
        if (null != navigationDelegate) {
            navigationDelegate.stopNavi();
        }
    }

    /**
     * 设置导航场景
     */
    public void setNaviScene(int scene) {
        if (null != navigationDelegate) {
            navigationDelegate.setNaviScene(scene);
        }
    }

    public void setAvoidHighway(boolean avoidHighway) {
        if (null != navigationDelegate) {
            navigationDelegate.setAvoidHighway(avoidHighway);
        }
    }

    public void setAvoidToll(boolean avoidToll) {
        if (null != navigationDelegate) {
            navigationDelegate.setAvoidToll(avoidToll);
        }
    }

    public void setAvoidCongestion(boolean avoidCongestion) {
        if (null != navigationDelegate) {
            navigationDelegate.setAvoidCongestion(avoidCongestion);
        }
    }

    private void setVehicle(String vehicle) {
        if (null != navigationDelegate) {
            navigationDelegate.setVehicle(vehicle);
        }
    }

    private void setShortestTimeOrShortestDist(boolean shortestTimeOrShortestDis) {
        if (null != navigationDelegate) {
            navigationDelegate.setShortestTimeOrShortestDist(shortestTimeOrShortestDis);
        }
    }

    public void setNaviCallback(INavigationCallback callback) {
        if (null != navigationDelegate) {
            navigationDelegate.setNaviCallback(callback);
        }
    }

    public void setSearchOffRouteCallback(ISearchOffRouteCallback callback) {
        if (navigationDelegate != null) {
            navigationDelegate.setSearchOffRouteCallback(callback);
        }
    }

    void setUseDefaultRes(boolean useDefaultRes) {
        if (null != navigationDelegate) {
            navigationDelegate.setUseDefaultRes(useDefaultRes);
        }
    }

    @Deprecated
    boolean calculateRoute(GpsLocation sLocation, LatLng pDestination, ISearchRouteCallback rpCallback) {
        if (navigationDelegate != null) {
            return navigationDelegate.calculateRoute(sLocation, pDestination, rpCallback);
        }
        return false;
    }

    /**
     * 算路
     *
     * @return true-发起算路请求成功
     */
    public boolean calculateRoute(RouteSearchOptions pOptions, ISearchRouteCallback rpCallback) {
        // All four inputs are required; a missing one returns false before the delegate is
        // touched, so no search starts.
        if (pOptions == null || pOptions.start == null
                || pOptions.destination == null || rpCallback == null) {
            return false;
        }

        if (navigationDelegate != null) {
            // Latitude and longitude come from start, while altitude, direction, velocity and time
            // come straight from the options object. lineWidth and withTraffic play no part here.
            GpsLocation sLocation = new GpsLocation();
            sLocation.latitude = pOptions.start.latitude;
            sLocation.longitude = pOptions.start.longitude;
            sLocation.altitude = pOptions.altitude;
            sLocation.direction = pOptions.direction;
            sLocation.velocity = pOptions.velocity;
            sLocation.time = pOptions.time;

            // The POI ids are set on the delegate before the search request is made.
            navigationDelegate.setPoiId(pOptions.startId, pOptions.destId);
            return navigationDelegate.calculateRoute(sLocation, pOptions.destination, rpCallback);
        }

        return false;
    }

    /**
     * 多路线算路
     */
    static boolean startExtraRouteSearch(android.content.Context context, RouteEndpoints endpoints, MapView mapView, ISearchRouteCallback extraRouteSearchCallback) {
        // Builds its own delegate from the given mapView instead of using an instance's. It
        // returns false for missing endpoints, a null callback, or a factory that yields null;
        // otherwise it returns the delegate's result.
        if (endpoints == null || endpoints.start == null
                || endpoints.destination == null || extraRouteSearchCallback == null) {
            return false;
        }

        boolean bfind = false;
        INavigationDelegate navigationDelegate = NavigationDelegateFactory.create(mapView);
        if (navigationDelegate != null) {
            bfind = navigationDelegate.startExtraRouteSearch(endpoints, extraRouteSearchCallback);
        }

        return bfind;
    }

    /**
     * 设置导航图标显示与否
     */
    public void setNavOverlayVisible(boolean bShow) {
        if (null != navigationDelegate) {
            navigationDelegate.setNavOverlayVisible(bShow);
        }
    }

    /**
     * 设置导航配置项
     */
    public void setConfig(NavConfig config) {
        if (null != navigationDelegate) {
            navigationDelegate.setConfig(config);
        }
    }

    public void setNaviRoute(NaviRoute naviRoute) {
        if (navigationDelegate != null) {
            navigationDelegate.setNaviRoute(naviRoute);
        }
    }

    /**
     * 获取当前导航线路
     */
    public NaviRoute getCurrentRoute() {
        if (null != navigationDelegate) {
            return navigationDelegate.getCurrentRoute();
        }
        return null;
    }

    /**
     * Returns 0 when there is no delegate.
     */
    long getNaviDestinationId() {
        if (null != navigationDelegate) {
            return navigationDelegate.getNaviDestinationId();
        }
        return 0;
    }

    /**
     * 设置自动选取路线
     *
     * @param auto true-自动选取路线
     */
    public void setAutoChooseNaviRoute(boolean auto) {
        if (null != navigationDelegate) {
            navigationDelegate.setAutoChooseNaviRoute(auto);
        }
    }

    public void setMarkerOvelayVisible(boolean bShow) {
        if (null != navigationDelegate) {
            navigationDelegate.setMarkerOvelayVisible(bShow);
        }
    }

    /**
     * Returns 0 when there is no delegate.
     */
    public int getNaviBarHight() {
        if (null != navigationDelegate) {
            return navigationDelegate.getNaviBarHight();
        }
        return 0;
    }

    public void setNaviBarHighAndBom(int hight, int bom) {
        if (null != navigationDelegate) {
            navigationDelegate.setNaviBarHighAndBom(hight, bom);
        }
    }

    /**
     * 设置导航线在屏幕中的margin
     */
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        if (null != navigationDelegate) {
            navigationDelegate.setNavigationLineMargin(left, top, right, bottom);
        }
    }

    public void setNavigationLineWidth(int width) {
        if (null != navigationDelegate) {
            navigationDelegate.setNavigationLineWidth(width);
        }
    }

    /**
     * 设置经停点信息
     *
     * @param wayPoints 经停点坐标
     */
    public void setWayPoints(List<LatLng> wayPoints) {
        if (null != navigationDelegate) {
            navigationDelegate.setWayPoints(wayPoints);
        }
    }

    /**
     * 获取剩余路线的预计时间
     */
    public int getRemainTime() {
        // Returns 0 when there is no delegate.
        if (null != navigationDelegate) {
            return navigationDelegate.getRemainTime();
        }
        return 0;
    }

    /**
     * 获取当次导航耗时
     */
    public int getNaviTime() {
        if (null != navigationDelegate) {
            return navigationDelegate.getNaviTime();
        }
        return 0;
    }

    public void setKeDaXunFei(boolean isKeDaXunFei) {
        if (null != navigationDelegate) {
            navigationDelegate.setKeDaXunFei(isKeDaXunFei);
        }
    }

    /**
     * 以动画形式将地图的中心移动到车辆的当前位置
     */
    public void animateToCarPosition() {
        if (null != navigationDelegate) {
            navigationDelegate.animateToCarPosition();
        }
    }

    /**
     * 获取车标位置
     */
    public LatLng getCarPosition() {
        // Returns null when there is no delegate.
        if (null != navigationDelegate) {
            return navigationDelegate.getCarPosition();
        }
        return null;
    }

    /**
     * 设置路口放大图是否可用
     */
    public void setCrossingEnlargePictureEnable(boolean enable) {
        if (null != navigationDelegate) {
            navigationDelegate.setCrossingEnlargePictureEnable(enable);
        }
    }

    /**
     * 设置电子眼放大图是否可用
     *
     * @param enable true-可用
     */
    public void setElectriEyesPictureEnable(boolean enable) {
        if (null != navigationDelegate) {
            navigationDelegate.setElectriEyesPictureEnable(enable);
        }
    }

    /**
     * 设置导航主动索要最新位置回调
     */
    public void setGetLatestLocationListener(ILocationChangedListener listener) {
        if (null != navigationDelegate) {
            navigationDelegate.setGetLatestLocationListener(listener);
        }
    }

    /**
     * 输入Gps信号状态信号
     */
    public void onStatusUpdate(String provider, int status, String extras) {
        if (null != navigationDelegate) {
            navigationDelegate.onStatusUpdate(provider, status, extras);
        }
    }

    /**
     * 导航定位信号
     *
     * @param change 定位信号GPS
     */
    public void onLocationChanged(GpsLocation change, int locType, String locTypeAddress) {
        if (null != navigationDelegate) {
            navigationDelegate.onLocationChanged(change, locType, locTypeAddress);
        }
    }

    /**
     * 设置是否为3D地图
     *
     * @param is3d true-3d地图
     */
    public void set3D(boolean is3d) {
        if (null != navigationDelegate) {
            navigationDelegate.set3D(is3d);
        }
    }

    /**
     * 获取导航UI的夜间模式状态
     */
    public boolean isNightMode() {
        if (null != navigationDelegate) {
            return navigationDelegate.isNightMode();
        }
        return false;
    }

    /**
     * 3D地图下，车标固定的位置，屏幕内比例
     */
    public void setNaviFixCarProportion3D(float x, float y) {
        if (null != navigationDelegate) {
            // The 3D setter forwards to setNaviFixingProportion, the method without a suffix,
            // while the 2D setter below uses setNaviFixingProportion2D.
            navigationDelegate.setNaviFixingProportion(x, y);
        }
    }

    /**
     * 2D地图下，车标固定的位置，屏幕内比例
     */
    public void setNaviFixCarProportion2D(float x, float y) {
        if (null != navigationDelegate) {
            navigationDelegate.setNaviFixingProportion2D(x, y);
        }
    }

    /**
     * 导航生命周期结束
     */
    public void onDestroy() {
        // Only the delegate is notified; polylines in mLines and the map reference are left as
        // they are.
        if (null != navigationDelegate) {
            navigationDelegate.onDestroy();
        }
    }

    public void setNavigationOverlayEnable(boolean isEnable) {
        if (null != navigationDelegate) {
            navigationDelegate.setNavigationOverlayEnable(isEnable);
        }
    }

    /**
     * 设置昼夜显示状态
     */
    public void setDayNightMode(NaviDayNightModeEnum mode) {
        if (null != navigationDelegate) {
            navigationDelegate.setDayNightMode(mode);
        }
    }

    public void setDayNightModeChangeCallback(IDayNightModeChangeCallback dayNightModeChangeCallback) {
        if (null != navigationDelegate) {
            navigationDelegate.setDayNightModeChangeCallback(dayNightModeChangeCallback);
        }
    }

    public void animateZoomToNaviRoute() {
        if (null != navigationDelegate) {
            navigationDelegate.animateZoomToNaviRoute();
        }
    }

    public void setLaneViewTopMargin(int topMargin) {
        if (null != navigationDelegate) {
            navigationDelegate.setLaneViewTopMargin(topMargin);
        }
    }

    void setOffRouteEnable(boolean enable) {
        if (null != navigationDelegate) {
            navigationDelegate.setOffRouteEnable(enable);
        }
    }

    void setNavLogger(NavLogger navLogger) {
        if (null != navigationDelegate) {
            navigationDelegate.setNavLogger(navLogger);
        }
    }

    void setZoomToRouteAnimEnable(boolean enable) {
        if (null != navigationDelegate) {
            navigationDelegate.setZoomToRouteAnimEnable(enable);
        }
    }

    /**
     * Private; only the constructor calls it.
     */
    private void setNaviType(NaviTypeEnum naviType) {
        if (navigationDelegate != null) {
            navigationDelegate.setNaviType(naviType);
        }
    }

    /**
     * 设置是否需要显示车道线
     */
    public void setIsShowNaviLane(boolean needShow) {
        if (navigationDelegate != null) {
            navigationDelegate.setIsShowNaviLane(needShow);
        }
    }

    /**
     * 设置是否需要显示电子眼
     */
    public void setIsShowCamera(boolean needShow) {
        if (navigationDelegate != null) {
            navigationDelegate.setIsShowCamera(needShow);
        }
    }

    /**
     * 设置是否需要路线绘制箭头
     */
    public void setIsNeedRouteArrow(boolean needShow) {
        if (navigationDelegate != null) {
            navigationDelegate.setIsNeedRouteArrow(needShow);
        }
    }

    /**
     * 设置导航地图类型
     */
    public void setNaviMapType(NaviMapTypeEnum naviMapTypeEnum) {
        if (navigationDelegate != null) {
            navigationDelegate.setNaviMapType(naviMapTypeEnum);
        }
    }

    public int addRoute(final RouteSearchOptions routeOptions) {
        // The method returns -1 when there is no delegate or an endpoint is missing, and in that
        // case no id is consumed.
        int id = -1;

        if (navigationDelegate == null || routeOptions == null || routeOptions.start == null || routeOptions.destination == null) {
            return id;
        }

        // Only latitude, longitude and direction are copied; altitude, velocity and time keep
        // GpsLocation's defaults, and the POI ids are not sent.
        GpsLocation sLocation = new GpsLocation();
        sLocation.latitude = routeOptions.start.latitude;
        sLocation.longitude = routeOptions.start.longitude;
        sLocation.direction = routeOptions.direction;

        // mRouteId starts at 0, so the first call returns 1 and the second returns 2. The id is
        // taken before the search, so it is returned even if nothing is ever drawn for it.
        id = mRouteId + 1;
        mRouteId = id;
        // A final copy lets the anonymous callback capture the id assigned to this call.
        final int lineId = id;

        ISearchRouteCallback callback = new ISearchRouteCallback() {
            @Override
            public void onBeginToSearch() {
            }

            @Override
            public void onFinishToSearch(ArrayList<NaviRoute> routes, RouteSearchError error) {
                // Only the first route is drawn, and the error argument is not read; an empty or
                // null result leaves the id with no line.
                if (routes == null || routes.size() == 0 || routes.get(0) == null) {
                    return;
                }
                List<LatLng> points = routes.get(0).getRoutePoints();
                if (points == null) {
                    return;
                }

                PolylineOptions polyLineOption = new PolylineOptions();
                if (routeOptions.lineWidth == 0) { //宽度为零时设置为默认线宽 18
                    polyLineOption.width(18);
                } else {
                    polyLineOption.width(routeOptions.lineWidth);
                }
                LatLng endPoint = null;
                for (int i = 0; i < points.size(); i++) {
                    LatLng point = points.get(i);
                    // Points that are null, or whose latitude or longitude is exactly 0, are
                    // dropped from the line.
                    if (point == null || point.latitude == 0 || point.longitude == 0) {
                        continue;
                    }

                    // endPoint is set only when the last list element survives the filter. For
                    // example, points A, B, null leave endPoint null, so the destination is not
                    // appended.
                    if (i == points.size() - 1) { //是否终点
                        endPoint = point;
                    }
                    polyLineOption.add(point);
                }

                // The destination is appended when the last valid point differs from it, compared
                // as exact doubles; a route ending at B with destination D yields A, B, D.
                if (endPoint != null && !(endPoint.latitude == routeOptions.destination.latitude
                        && endPoint.longitude == routeOptions.destination.longitude)) {
                    polyLineOption.add(routeOptions.destination);
                }

                // With fewer than two points there is no line to draw, so nothing is added to the
                // map.
                if (polyLineOption.getPoints().size() < 2) {
                    return;
                }

                // Colouring runs only when the options ask for it and the first route's traffic
                // index list is non-empty.
                if (routeOptions.withTraffic) {
                    ArrayList<Integer> indexs = routes.get(0).getRouteTrafficIndex();
                    if (indexs != null && indexs.size() > 0) {
                        updateTraffic(indexs, polyLineOption);
                    }
                }

                // mLines is created lazily on the first route that reaches this point with a map
                // present.
                if (map != null) {
                    if (mLines == null) {
                        mLines = new SparseArray<Polyline>();
                    }

                    // An id that removeRoute already recorded is skipped here, which covers a
                    // route removed while its search was still running.
                    if (mRemoveLineIds == null || !mRemoveLineIds.contains(lineId)) {
                        mLines.put(lineId, map.getMap().addPolyline(polyLineOption));
                    }
                }
            }
        };

        // These two settings go to the instance's delegate, the same one used by startNavi and the
        // other forwarding methods.
        navigationDelegate.setAutoChooseNaviRoute(false);
        navigationDelegate.setNavOverlayVisible(false);
        // The boolean result of calculateRoute is not checked, so the id is returned whether or
        // not the request started.
        navigationDelegate.calculateRoute(sLocation, routeOptions.destination, callback);

        return id;
    }

    /**
     * Entries come in groups of three, so segmentCount is size divided by 3, truncated. A list of
     * 7 gives 2 segments, and the last entry is ignored.
     */
    private void updateTraffic(ArrayList<Integer> indexArray, PolylineOptions polylineOptions) {
        if (polylineOptions == null || indexArray == null) {
            return;
        }

        int index_start_end_size = 3;
        int segmentCount = indexArray.size() / index_start_end_size;

        int[] colorIndexArray = new int[segmentCount];
        int[] colorArray = new int[segmentCount];
        getPolyLineColors(colorIndexArray, colorArray, indexArray);

        polylineOptions.colors(colorIndexArray, colorArray);
    }

    /**
     * Fills both arrays, which must each hold at least size/3 elements, as updateTraffic sizes
     * them.
     */
    private void getPolyLineColors(int[] colorIndex, int[] colorArray, ArrayList<Integer> indexArray) {
        if (indexArray == null) {
            return;
        }

        int indexSize = indexArray.size();
        if (indexSize > 0) {
            // entries come in groups of three; only the first two of each group are used
            int index_start_end_size = 3;

            int segmentCount = indexSize / index_start_end_size;

            for (int i = 0; i < segmentCount; i++) {
                // The code at 3i picks the colour index: 0 gives 4, 1 gives 3, 2 gives 2, 4 gives
                // 9, and anything else, including 3, gives 6. For example, the list 1, 5, 9, 3,
                // 12, 20 yields colorIndex 3, 6 and colorArray 5, 12.
                int tmpIndex = indexArray.get(i * index_start_end_size);
                switch (tmpIndex) {
                    case 0:
                        colorIndex[i] = 4;
                        break;
                    case 1:
                        colorIndex[i] = 3;
                        break;
                    case 2:
                        colorIndex[i] = 2;
                        break;
                    case 4:
                        colorIndex[i] = 9;
                        break;
                    default:
                        colorIndex[i] = 6;
                        break;
                }
                colorArray[i] = indexArray.get(i * index_start_end_size + 1);
            }
        }
    }

    /**
     * The id is recorded even if it was never drawn or is unknown, so a later search result for it
     * is discarded. Duplicate entries are allowed, and this class never takes entries out of the
     * list.
     */
    public void removeRoute(int routeId) {
        if (mRemoveLineIds == null) {
            mRemoveLineIds = new ArrayList<>();
        }

        mRemoveLineIds.add(routeId);

        // Without drawn lines or a map, the id is only recorded.
        if (mLines == null || map == null) {
            return;
        }
        // An id with no drawn line gets null here, and nothing else happens.
        Polyline polyline = mLines.get(routeId);
        if (polyline != null) {
            polyline.remove();
            mLines.remove(routeId);
        }
    }

    /**
     * startExtraRouteSearch takes these endpoints and returns false unless both are set.
     */
    public static class RouteEndpoints {
        public LatLng start;
        public LatLng destination;
    }
}

package com.meituan.qcs.android.navi;

import android.content.Context;
import android.support.annotation.Nullable;

import com.meituan.qcs.android.navi.event.NaviEventHandler;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.navisdk.data.NaviRoute;
import com.tencent.tencentmap.navisdk.data.RouteSearchError;

/**
 * 在途导航器：在地图上搜索路线、由 {@link RouteSelector} 选定一条后开始导航，并把导航事件交给
 * 已注册的 {@link NaviEventHandler}。
 */
public interface Navigator {

    /**
     * 导航地图的显示方式：2D 为行程总览，3D 为跟车导航。
     */
    enum NaviMapType {
        NAVI_MAP_TYPE_2D,
        NAVI_MAP_TYPE_3D;

        /** 跟车导航（同 {@link #NAVI_MAP_TYPE_3D}）。 */
        public static final NaviMapType NAVIGATION_3D = NAVI_MAP_TYPE_3D;
        /** 行程总览（同 {@link #NAVI_MAP_TYPE_2D}）。 */
        public static final NaviMapType OVERVIEW_2D = NAVI_MAP_TYPE_2D;
    }

    /**
     * 导航中的诱导事件（同 {@link com.meituan.qcs.android.navi.listener.NaviListener}）。
     */
    interface NaviListener extends com.meituan.qcs.android.navi.listener.NaviListener {
    }

    /**
     * {@link #searchRoute} 的结果：选定路线、导航就绪，或算路失败。
     */
    interface RouteListener {
        void onNaviPrepared();

        void onRouteSearchError(int errorType, @Nullable RouteSearchError error);
    }

    /**
     * 路线搜索的起止回调。
     */
    interface RouteSearchCallback {
        void onSearchStart();

        void onSearchFail(int code, @Nullable RouteSearchError error);

        void onSearchSuccess();
    }

    /**
     * 给导航器提供当前位置与本次导航的会话标识（如订单号）。
     */
    interface RouteSource {
        /**
         * 当前位置，起点为空时用它；没有定位时返回 null。
         */
        @Nullable
        LatLng getCurrentPosition();

        String getSessionId();
    }

    void init(Context context, MapView mapView, RouteSource routeSource, NaviOptions options);

    void addNaviEventHandler(NaviEventHandler handler);

    void removeNaviEventHandler(NaviEventHandler handler);

    /**
     * 为 true 时，没有设置 RouteSelector 也会用第一条路线直接开始导航。
     */
    void setAutoStart(boolean autoStart);

    void setRouteSelector(@Nullable RouteSelector selector);

    void setNaviMapType(NaviMapType type);

    NaviMapType getNaviMapType();

    void setMapPadding(int top, int left, int bottom, int right);

    void startNavi(@Nullable LatLng from, LatLng to, NaviMapType type, RouteSearchCallback callback);

    void stopNavi();

    boolean isNavigating();

    /**
     * 正在导航的路线，没有时为 null。
     */
    @Nullable
    NaviRoute getNaviRoute();

    void destroy();

    /**
     * 注册导航事件的接收者（与 {@link #addNaviEventHandler} 同一列表）。
     */
    default void addNaviListener(com.meituan.qcs.android.navi.listener.NaviListener listener) {
        addNaviEventHandler(listener);
    }

    default void removeNaviListener(com.meituan.qcs.android.navi.listener.NaviListener listener) {
        removeNaviEventHandler(listener);
    }

    /** 同 {@link #removeNaviListener}。 */
    default void removeListener(com.meituan.qcs.android.navi.listener.NaviListener listener) {
        removeNaviListener(listener);
    }

    /**
     * 显示诱导信息的视图：导航中收到导航事件，导航已开始时立即收到就绪。
     */
    default void addNaviView(com.meituan.qcs.android.navi.listener.NaviListener naviView) {
        addNaviListener(naviView);
        if (isNavigating()) {
            naviView.onNaviReady();
        }
    }

    default void removeNaviView(com.meituan.qcs.android.navi.listener.NaviListener naviView) {
        removeNaviListener(naviView);
    }

    /** 同 {@link #getNaviMapType()}。 */
    default NaviMapType getMapType() {
        return getNaviMapType();
    }

    /**
     * 本导航器的选项（算路场景等）。
     */
    NaviOptions getNaviConfig();

    /**
     * 从 from 到 to 算路，按当前的地图方式开始导航；结果交给 listener。
     */
    default void searchRoute(@Nullable LatLng from, LatLng to, final RouteListener listener) {
        startNavi(from, to, getNaviMapType(), new RouteSearchCallback() {
            @Override
            public void onSearchStart() {
            }

            @Override
            public void onSearchFail(int code, @Nullable RouteSearchError error) {
                if (listener != null) {
                    listener.onRouteSearchError(code, error);
                }
            }

            @Override
            public void onSearchSuccess() {
                if (listener != null) {
                    listener.onNaviPrepared();
                }
            }
        });
    }
}

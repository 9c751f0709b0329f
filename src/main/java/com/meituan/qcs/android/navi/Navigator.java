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
        NAVI_MAP_TYPE_3D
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
}

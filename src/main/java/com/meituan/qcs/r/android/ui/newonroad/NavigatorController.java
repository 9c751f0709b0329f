package com.meituan.qcs.r.android.ui.newonroad;

import android.content.Context;
import android.support.annotation.Nullable;

import com.meituan.qcs.android.navi.NaviOptions;
import com.meituan.qcs.android.navi.listener.MapModeListener;
import com.meituan.qcs.android.navi.impl.DefaultNavigator;
import com.meituan.qcs.android.navi.base.enums.DayNightMode;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.tencent.tencentmap.mapsdk.maps.MapView;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 行程页的导航器：在 {@link DefaultNavigator} 上加日夜模式（地图样式）和启用开关，并记着当前订单。
 * 停用时结束正在进行的导航。登记的导航事件接收者若也关心地图方式（{@link MapModeListener}），
 * 在开始算路、跟车与总览切换、日夜切换时收到通知。
 */
public class NavigatorController extends DefaultNavigator {

    /** 地图的夜间样式。 */
    public static final int MAP_TYPE_NIGHT = 8;
    /** 地图的日间样式。 */
    public static final int MAP_TYPE_DAY = 1000;

    /**
     * 行程页当前展示的订单。
     */
    @Nullable
    public OrderInfo orderInfo;

    @Nullable
    private MapView mapView;
    private DayNightMode dayNightMode = DayNightMode.AUTO;
    private boolean enabled = true;
    private final List<MapModeListener> mapModeListeners = new CopyOnWriteArrayList<>();

    public void init(Context context, MapView mapView, RouteSource routeSource) {
        this.mapView = mapView;
        init(context, mapView, routeSource, new NaviOptions());
    }

    /**
     * 设置日夜模式并立即应用到地图；AUTO 按当地时间，19 点到次日 6 点为夜间。
     */
    public void setDayNightMode(DayNightMode mode) {
        dayNightMode = mode == null ? DayNightMode.AUTO : mode;
        if (mapView != null && mapView.getMap() != null) {
            mapView.getMap().setMapType(isNight() ? MAP_TYPE_NIGHT : MAP_TYPE_DAY);
        }
        for (MapModeListener listener : mapModeListeners) {
            listener.updateTrafficIcons(isNight());
        }
    }

    public DayNightMode getDayNightMode() {
        return dayNightMode;
    }

    boolean isNight() {
        if (dayNightMode == DayNightMode.AUTO) {
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            return hour >= 19 || hour < 6;
        }
        return dayNightMode == DayNightMode.NIGHT;
    }

    @Override
    public void addNaviListener(com.meituan.qcs.android.navi.listener.NaviListener listener) {
        super.addNaviListener(listener);
        if (listener instanceof MapModeListener && !mapModeListeners.contains(listener)) {
            mapModeListeners.add((MapModeListener) listener);
        }
    }

    @Override
    public void removeNaviListener(com.meituan.qcs.android.navi.listener.NaviListener listener) {
        super.removeNaviListener(listener);
        mapModeListeners.remove(listener);
    }

    /**
     * 地图方式有变化时通知刷新；与当前相同时不通知。
     */
    @Override
    public void setNaviMapType(NaviMapType type) {
        NaviMapType old = getNaviMapType();
        super.setNaviMapType(type);
        if (type != null && type != old) {
            for (MapModeListener listener : mapModeListeners) {
                listener.refreshMapState();
            }
        }
    }

    @Override
    public void searchRoute(@Nullable com.tencent.tencentmap.mapsdk.maps.model.LatLng from,
                            com.tencent.tencentmap.mapsdk.maps.model.LatLng to, RouteListener listener) {
        if (listener instanceof MapModeListener) {
            ((MapModeListener) listener).showSearchingDialog();
        }
        super.searchRoute(from, to, listener);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            stopNavi();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void destroy() {
        super.destroy();
        mapModeListeners.clear();
        mapView = null;
        orderInfo = null;
    }
}

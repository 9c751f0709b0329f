package com.meituan.qcs.r.android.ui.newonroad;

import android.view.View;

import com.meituan.qcs.android.navi.Navigator;
import com.meituan.qcs.r.android.ui.newonroad.activity.EventBus;
import com.tencent.tencentmap.mapsdk.maps.MapView;

/**
 * 行程页（Activity）向其中的阶段面板提供的能力：导航器、地图、页面内事件总线和根视图。
 * 宿主实现四个基本方法，其余名称指向同一对象。
 */
public interface DriverBridge {

    /**
     * 页面的导航器（宿主以此名提供，见 {@link #getNavigator()}）。
     */
    Navigator setupToolbar();

    /** 页面内的事件（"location" 定位、"order_status_changed" 订单状态）。 */
    EventBus getEventBus();

    /** 承载地图的面板。 */
    MapController getMapFragment();

    View getRootView();

    default Navigator getNavigator() {
        return setupToolbar();
    }

    /** 同 {@link #getNavigator()}。 */
    default Navigator getNaviManager() {
        return getNavigator();
    }

    /** 同 {@link #getMapFragment()}。 */
    default MapController getMapController() {
        return getMapFragment();
    }

    /** 同 {@link #getMapFragment()}。 */
    default MapController getMapHolder() {
        return getMapFragment();
    }

    /** 地图视图；地图面板尚未建立时为 null。 */
    default MapView getMapView() {
        MapController controller = getMapFragment();
        return controller == null ? null : controller.getMapView();
    }

    /** 滑动条等控件所在的视图（页面根视图）。 */
    default View getBottomView() {
        return getRootView();
    }

    /** 同 {@link #getBottomView()}。 */
    default View getContainerView() {
        return getBottomView();
    }
}

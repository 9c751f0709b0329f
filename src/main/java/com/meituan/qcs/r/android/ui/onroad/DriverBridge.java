package com.meituan.qcs.r.android.ui.onroad;

import android.view.View;

import com.meituan.qcs.android.navi.QcsNavi;
import com.meituan.qcs.r.android.ui.onroad.activity.NavigationPresenter;

/**
 * 导航页的宿主（Activity）向其中的导航 Fragment 提供的能力：导航状态 presenter、地图/导航视图、根视图。
 * 宿主实现 presenter 与地图两个 getter 中的一种命名即可，另一种命名指向同一对象。
 */
public interface DriverBridge {

    /** 导航状态 presenter。 */
    default NavigationPresenter getPresenter() {
        return getOrderStateManager();
    }

    /** 同 {@link #getPresenter()}。 */
    default NavigationPresenter getOrderStateManager() {
        return getPresenter();
    }

    /** 承载导航视图的地图 Fragment。 */
    default NaviCallback getMapController() {
        return getNaviMapFragment();
    }

    /** 同 {@link #getMapController()}。 */
    default NaviCallback getNaviMapFragment() {
        return getMapController();
    }

    View getRootView();

    /** 同 {@link #getMapController()}。 */
    default NaviCallback getMapHost() {
        return getMapController();
    }

    /** 同 {@link #getMapController()}。 */
    default NaviCallback getMapContainer() {
        return getMapController();
    }

    /** 同 {@link #getMapController()}。 */
    default NaviCallback getNaviProvider() {
        return getMapController();
    }

    /** 各阶段面板的滑动条等控件所在的底部面板。 */
    default View getBottomPanel() {
        return getRootView();
    }

    /** 同 {@link #getBottomPanel()}。 */
    default View getControlPanel() {
        return getBottomPanel();
    }

    /** 页面内的事件（如 "location" 定位）由导航状态 presenter 分发。 */
    default NavigationPresenter getEventBus() {
        return getPresenter();
    }

    /** 地图 Fragment 上导航视图的各个部件；视图尚未建立时为 null。 */
    default QcsNavi getNavi() {
        NaviCallback callback = getMapController();
        return callback == null ? null : QcsNavi.of(callback.getNaviEngine());
    }

    /** 同 {@link #getNavi()}。 */
    default QcsNavi getNavigation() {
        return getNavi();
    }
}

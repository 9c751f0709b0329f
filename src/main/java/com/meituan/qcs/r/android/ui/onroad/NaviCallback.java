package com.meituan.qcs.r.android.ui.onroad;

import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.NaviDataProvider;
import com.meituan.qcs.android.navi.base.NaviViewSetting;
import com.meituan.qcs.android.navi.base.Navigator;

/**
 * 地图 Fragment 对外提供的导航视图及其地图、导航器、导航数据与视图设置。
 */
public interface NaviCallback {

    QcsMap getQcsMap();

    NaviView getNaviEngine();

    Navigator getNavigator();

    NaviViewSetting getNaviViewSetting();

    NaviDataProvider getNaviDataProvider();

    /** 重新读取地图与设置，并设成导航所需的样子。 */
    void initNaviMap();

    /** 同 {@link #getQcsMap()}。 */
    default QcsMap getMap() {
        return getQcsMap();
    }

    /** 同 {@link #getNaviEngine()}。 */
    default NaviView getNaviView() {
        return getNaviEngine();
    }

    /** 司机的最近定位。 */
    default Locator getLocator() {
        return com.meituan.qcs.r.android.utils.LocationUtils::getLastLocation;
    }

    /**
     * 读取最近一次定位。
     */
    interface Locator {
        com.meituan.qcs.android.location.base.location.QcsLocation getLastLocation();
    }
}

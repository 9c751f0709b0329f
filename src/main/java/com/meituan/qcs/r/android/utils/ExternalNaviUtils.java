package com.meituan.qcs.r.android.utils;

import android.content.Context;

import com.meituan.qcs.r.android.model.map.NavigationAppType;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 用外部地图应用（高德、百度、腾讯）导航到地图坐标点，经 {@link AddressUtils#openExternalNavigation}。
 * 应用未安装时返回 false。
 */
public final class ExternalNaviUtils {

    private ExternalNaviUtils() {
    }

    /**
     * 高德只给终点，起点为当前位置。
     */
    public static boolean startGaodeNavi(Context context, String sourceApplication, String destinationName,
                                         LatLng destination, String dev, String style) {
        return AddressUtils.openExternalNavigation(context, NavigationAppType.GaoDe, null, toMapLatLng(destination),
                null, destinationName);
    }

    public static boolean startBaiduNavi(Context context, String originName, String destinationName,
                                         LatLng origin, LatLng destination) {
        return AddressUtils.openExternalNavigation(context, NavigationAppType.Baidu, toMapLatLng(origin),
                toMapLatLng(destination), originName, destinationName);
    }

    public static boolean startTencentNavi(Context context, String originName, String destinationName,
                                           LatLng origin, LatLng destination) {
        return AddressUtils.openExternalNavigation(context, NavigationAppType.Tencent, toMapLatLng(origin),
                toMapLatLng(destination), originName, destinationName);
    }

    private static com.meituan.qcs.android.map.model.LatLng toMapLatLng(LatLng latLng) {
        return latLng == null ? null : new com.meituan.qcs.android.map.model.LatLng(latLng.latitude, latLng.longitude);
    }
}

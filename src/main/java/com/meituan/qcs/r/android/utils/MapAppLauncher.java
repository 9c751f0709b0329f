package com.meituan.qcs.r.android.utils;

import android.content.Context;
import android.widget.Toast;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.map.NavigationAppType;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 用外部地图应用导航到目的地（坐标为 GCJ-02）；应用没有安装时提示。
 */
public final class MapAppLauncher {

    private MapAppLauncher() {
    }

    /**
     * 高德：从当前位置导航到 target。dev 为坐标是否需要偏移（"0" 不需要），style 为路线偏好。
     */
    public static boolean launchGaoDe(Context context, String sourceApplication, String targetName, LatLng target,
                                      String dev, String style) {
        return launch(context, NavigationAppType.GaoDe, null, target, null, targetName);
    }

    public static boolean launchBaidu(Context context, String fromName, String targetName, LatLng from, LatLng target) {
        return launch(context, NavigationAppType.Baidu, from, target, fromName, targetName);
    }

    public static boolean launchTencent(Context context, String fromName, String targetName, LatLng from, LatLng target) {
        return launch(context, NavigationAppType.Tencent, from, target, fromName, targetName);
    }

    private static boolean launch(Context context, NavigationAppType type, LatLng from, LatLng target,
                                  String fromName, String targetName) {
        boolean opened = AddressUtils.openExternalNavigation(context, type,
                from == null ? null : new com.meituan.qcs.android.map.model.LatLng(from.latitude, from.longitude),
                target == null ? null : new com.meituan.qcs.android.map.model.LatLng(target.latitude, target.longitude),
                fromName, targetName);
        if (!opened && context != null) {
            Toast.makeText(context, R.string.on_road_missing_map, Toast.LENGTH_SHORT).show();
        }
        return opened;
    }
}

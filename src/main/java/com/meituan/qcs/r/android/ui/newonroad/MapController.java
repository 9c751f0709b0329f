package com.meituan.qcs.r.android.ui.newonroad;

import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

/**
 * 行程页地图的持有者：提供地图视图和它的地图对象，供各阶段面板画覆盖物、路线。
 */
public interface MapController {

    TencentMap getMap();

    MapView getMapView();
}

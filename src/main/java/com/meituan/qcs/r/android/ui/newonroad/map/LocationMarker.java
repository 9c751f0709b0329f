package com.meituan.qcs.r.android.ui.newonroad.map;

import com.meituan.qcs.r.android.ui.newonroad.overlay.DepartureOverlay;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 等待乘客时上车点的标记。
 */
public class LocationMarker extends DepartureOverlay {

    public LocationMarker(TencentMap map, LatLng position) {
        super(map, position);
    }

    public void show() {
        add();
    }
}

package com.meituan.qcs.r.android.ui.newonroad.map;

import com.meituan.qcs.r.android.ui.newonroad.overlay.DestinationOverlay;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 等待乘客时目的地的标记。
 */
public class DestinationMarker extends DestinationOverlay {

    public DestinationMarker(TencentMap map, LatLng position) {
        super(map, position);
    }

    public void show() {
        add();
    }
}

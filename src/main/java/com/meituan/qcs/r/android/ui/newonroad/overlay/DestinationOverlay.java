package com.meituan.qcs.r.android.ui.newonroad.overlay;

import com.meituan.qcs.r.android.R;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 订单目的地的标记。
 */
public class DestinationOverlay extends MarkerOverlay {

    public DestinationOverlay(TencentMap map, LatLng position) {
        super(map, position);
    }

    @Override
    protected int getIconRes() {
        return R.drawable.ic_order_map_end_marker;
    }
}

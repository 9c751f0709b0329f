package com.meituan.qcs.r.android.ui.newonroad.overlay;

import android.support.annotation.DrawableRes;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

/**
 * 地图上一个位置的标记：add 画上（已画时不重复），remove 取下。
 */
public abstract class MarkerOverlay {

    protected final TencentMap map;
    protected final LatLng position;
    private Marker marker;

    protected MarkerOverlay(TencentMap map, LatLng position) {
        this.map = map;
        this.position = position;
    }

    @DrawableRes
    protected abstract int getIconRes();

    public void add() {
        if (marker != null || map == null || position == null) {
            return;
        }
        marker = map.addMarker(new MarkerOptions(position)
                .icon(BitmapDescriptorFactory.fromResource(getIconRes()))
                .anchor(0.5f, 1f));
    }

    public void remove() {
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    public boolean isAdded() {
        return marker != null;
    }

    public LatLng getPosition() {
        return position;
    }
}

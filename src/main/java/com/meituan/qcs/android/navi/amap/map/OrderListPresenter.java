package com.meituan.qcs.android.navi.amap.map;

import com.amap.api.maps.MapView;

/**
 * Presenter of an AMap (surface) map view.
 */
public class OrderListPresenter extends AMapPresenter {
    private final MapView mapView;

    public OrderListPresenter(MapView mapView) {
        super(mapView);
        this.mapView = mapView;
    }

    public MapView getMapView() {
        return mapView;
    }
}

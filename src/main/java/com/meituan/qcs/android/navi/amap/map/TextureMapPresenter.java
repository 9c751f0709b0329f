package com.meituan.qcs.android.navi.amap.map;

import com.amap.api.maps.TextureMapView;

/**
 * Presenter of an AMap texture map view.
 */
public class TextureMapPresenter extends AMapPresenter {
    private final TextureMapView mapView;

    public TextureMapPresenter(TextureMapView mapView) {
        super(mapView);
        this.mapView = mapView;
    }

    public TextureMapView getMapView() {
        return mapView;
    }
}

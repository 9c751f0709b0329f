package com.meituan.qcs.android.navi.amap.map;

import android.os.Bundle;
import android.view.View;

import com.meituan.qcs.android.map.interfaces.InnerMapPresenter;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.map.meituan.MTQcsMap;
import com.sankuai.meituan.mapsdk.maps.MTMap;

/**
 * Map logic for an AMap view: markers, lines and camera are kept in memory and follow the view's
 * size; the view itself draws nothing.
 */
abstract class AMapPresenter implements InnerMapPresenter {
    private final MTMap mtMap = new MTMap();
    private final MTQcsMap qcsMap = new MTQcsMap(mtMap);

    AMapPresenter(View mapView) {
        mapView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> mtMap.setViewSize(r - l, b - t));
    }

    @Override
    public QcsMap getMap() {
        return qcsMap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        qcsMap.onDestroy();
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void saveMapState(Bundle outState) {
    }
}

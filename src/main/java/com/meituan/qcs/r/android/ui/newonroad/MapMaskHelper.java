package com.meituan.qcs.r.android.ui.newonroad;

import android.view.View;

import com.meituan.qcs.android.navi.Navigator;
import com.tencent.tencentmap.mapsdk.maps.MapView;

/**
 * 地图上方的面板（mask）盖住地图的上部；面板高度变化时把导航器的地图上边距设为面板底边，
 * 使路线与车标落在露出的区域。
 */
public class MapMaskHelper implements View.OnLayoutChangeListener {

    private final MapView mapView;
    private final View mask;
    private final Navigator navigator;

    public MapMaskHelper(MapView mapView, View mask, Navigator navigator) {
        this.mapView = mapView;
        this.mask = mask;
        this.navigator = navigator;
    }

    public void addLayoutListener() {
        if (mask != null) {
            mask.addOnLayoutChangeListener(this);
        }
    }

    public void removeLayoutListener() {
        if (mask != null) {
            mask.removeOnLayoutChangeListener(this);
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom == oldBottom && top == oldTop) {
            return;
        }
        updatePadding(bottom);
    }

    void updatePadding(int maskBottom) {
        if (navigator == null) {
            return;
        }
        int covered = Math.max(0, maskBottom);
        if (mapView != null && mapView.getHeight() > 0) {
            covered = Math.min(covered, mapView.getHeight());
        }
        navigator.setMapPadding(covered, 0, 0, 0);
    }
}

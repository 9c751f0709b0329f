package com.meituan.qcs.r.android.ui.onroad;

import android.view.View;

import com.meituan.qcs.android.navi.NaviMapController;
import com.meituan.qcs.android.navi.base.INaviView;

/**
 * 导航信息面板（mask）盖住地图上部时，让车标停在未被遮挡区域的中间：面板布局变化时重新设置车标锚点。
 */
public class MaskLayoutHelper implements View.OnLayoutChangeListener {

    private final INaviView mapView;
    private final View mask;
    private final NaviMapController mapController;

    public MaskLayoutHelper(INaviView mapView, View mask, NaviMapController mapController) {
        this.mapView = mapView;
        this.mask = mask;
        this.mapController = mapController;
    }

    public void addLayoutChangeListener() {
        if (mask != null) {
            mask.addOnLayoutChangeListener(this);
        }
    }

    public void removeLayoutChangeListener() {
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
        updateCarAnchor(bottom);
    }

    /** 车标纵向锚点取地图上 mask 底边以下区域的中点。 */
    void updateCarAnchor(int maskBottom) {
        if (mapView == null || mapController == null || mapView.getView() == null) {
            return;
        }
        int mapHeight = mapView.getView().getHeight();
        if (mapHeight <= 0) {
            return;
        }
        int covered = Math.max(0, Math.min(maskBottom, mapHeight));
        double anchorY = (covered + (mapHeight - covered) / 2.0) / mapHeight;
        mapController.setCarAnchor(0.5, anchorY);
    }
}

/*
 * Builds AMap map views on demand and pairs each with a presenter that wraps the same view
 * instance. Callers get the Android view to place in a layout and the presenter that drives it. A
 * plain MapView goes with OrderListPresenter, and a TextureMapView goes with TextureMapPresenter.
 */
package com.meituan.qcs.android.navi.amap.map;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import com.amap.api.maps.MapView;
import com.amap.api.maps.TextureMapView;
import com.meituan.qcs.android.map.interfaces.InnerMapPresenter;
import com.meituan.qcs.android.map.interfaces.InnerMapViewFactory;

@Keep
public class NaviAMapMapAdapterImpl implements InnerMapViewFactory {

    @Override
    public Pair<? extends View, InnerMapPresenter> createInnerMapView(Context context, @Nullable AttributeSet attributeSet, int defStyle) {
        MapView mapView = null;
        // A null attribute set means the view is created in code, so the one-argument constructor
        // is used and defStyle is ignored; otherwise the inflation constructor keeps the XML
        // attributes and style.
        if (attributeSet == null) {
            mapView = new MapView(context);
        } else {
            mapView = new MapView(context, attributeSet, defStyle);
        }

        OrderListPresenter innerMapPresenter = new OrderListPresenter(mapView);
        // The first element is the view to add to the hierarchy; the second is the presenter built
        // around that exact view.
        return new Pair<View, InnerMapPresenter>(mapView, innerMapPresenter);
    }

    @Override
    public Pair<? extends View, InnerMapPresenter> createInnerTextureMapView(Context context, @Nullable AttributeSet attributeSet, int defStyle) {
        TextureMapView mapView = null;
        if (attributeSet == null) {
            mapView = new TextureMapView(context);
        } else {
            mapView = new TextureMapView(context, attributeSet, defStyle);
        }
        TextureMapPresenter innerMapPresenter = new TextureMapPresenter(mapView);
        return new Pair<View, InnerMapPresenter>(mapView, innerMapPresenter);
    }

}

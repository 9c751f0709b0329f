package com.meituan.sankuai.navisdk_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.sankuai.navisdk.api.inside.interfaces.IBaseNaviView;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.MapView;

/**
 * The navigation SDK's view: the map the guidance is drawn on. Its map keeps no camera that
 * follows the car, so unlocking the car has nothing to free.
 */
public class NaviView extends FrameLayout implements IBaseNaviView {
    private final MapView mMapView;

    public NaviView(Context context) {
        this(context, null);
    }

    public NaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMapView = new MapView(context);
        addView(mMapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public MapView getMapView() {
        return mMapView;
    }

    @Override
    public MTMap getMtMap() {
        return mMapView.getMap();
    }

    /** The playback tool's call: there is no car lock to free (see above). */
    public void unLockCar(long relockDelayMs) {
    }
}

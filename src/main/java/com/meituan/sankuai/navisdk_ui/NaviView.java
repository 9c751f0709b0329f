package com.meituan.sankuai.navisdk_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.sankuai.navisdk.api.inside.interfaces.IBaseNaviView;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.MapView;

/**
 * The navigation SDK's view: the map the guidance is drawn on, and whether the camera is locked
 * on the car. Unlocking frees the map for a while or for good.
 */
public class NaviView extends FrameLayout implements IBaseNaviView {
    private final MapView mMapView;
    private boolean mCarLocked = true;
    private final Runnable mRelock = () -> mCarLocked = true;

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

    public boolean isCarLocked() {
        return mCarLocked;
    }

    /**
     * Stops the camera following the car.
     *
     * @param relockDelayMs after how long it follows again; negative: it stays unlocked
     */
    public void unLockCar(long relockDelayMs) {
        removeCallbacks(mRelock);
        mCarLocked = false;
        if (relockDelayMs >= 0) {
            postDelayed(mRelock, relockDelayMs);
        }
    }
}

package com.meituan.qcs.android.map.meituan;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.meituan.qcs.android.map.interfaces.MapHost;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.MapsInitializer;

/**
 * The view of an in-house map and its lifecycle; the map follows the view's size.
 */
public class MTMapHost extends FrameLayout implements MapHost {
    private final MTMap mtMap = new MTMap();
    private final MTQcsMap qcsMap = new MTQcsMap(mtMap);
    private float touchX;
    private float touchY;

    public MTMapHost(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (MapsInitializer.getContext() == null) {
            MapsInitializer.initMapSDK(context);
        }
    }

    public MTMap getMTMap() {
        return mtMap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mtMap.setViewSize(w, h);
    }

    /** A finger on the map drags its camera. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN) {
            qcsMap.drag(touchX - event.getX(), touchY - event.getY(), action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL);
        }
        touchX = event.getX();
        touchY = event.getY();
        return true;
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

/* Stand-in for the map SDK's MapView: a view holding one map; touches are handed to the map-touch listener, the size to the map. */
package com.sankuai.meituan.mapsdk.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.sankuai.meituan.mapsdk.maps.interfaces.ab;

public class MapView extends FrameLayout {
    private final MTMap map = new MTMap();
    private ab onMapTouchListener;
    private boolean created;
    private boolean resumed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MTMap getMap() {
        return map;
    }

    public void setOnMapTouchListener(ab listener) {
        this.onMapTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (onMapTouchListener != null) {
            onMapTouchListener.onTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.setViewSize(w, h);
    }

    public void onCreate(Bundle savedInstanceState) { created = true; }
    public void onStart() { }
    public void onResume() { resumed = true; }
    public void onPause() { resumed = false; }
    public void onStop() { }
    public void onDestroy() { created = false; resumed = false; }
    public boolean isResumed() { return resumed; }
}

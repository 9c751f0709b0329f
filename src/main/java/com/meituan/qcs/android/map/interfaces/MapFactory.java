package com.meituan.qcs.android.map.interfaces;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

/**
 * Makes the map view of one SDK: the view to show and its host.
 */
public interface MapFactory {
    Pair<View, MapHost> createMapView(Context context, AttributeSet attrs, int defStyleAttr);
}

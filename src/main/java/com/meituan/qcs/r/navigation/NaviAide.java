package com.meituan.qcs.r.navigation;

import android.support.annotation.NonNull;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.NaviEngine;

/**
 * Helps a page with navigation on its navigation view: keeps the page's markers, searches routes
 * and tells its listeners, and is released with the page.
 */
public interface NaviAide {

    /** The listener form that pages implement. */
    interface NaviListener extends com.meituan.qcs.r.navigation.NaviListener {
    }

    @NonNull
    NaviEngine getNaviEngine();

    @NonNull
    NaviOverlays getOverlays();

    /** The destination side of the aide's map. */
    @NonNull
    NaviMap getNaviMap();

    /**
     * Plans the route from the request's start to the map's destination; guidance then starts
     * when the request asks for it. Without a start or destination the listeners hear a failure.
     */
    void startNavi(@NonNull NaviHelper request);

    void addListener(com.meituan.qcs.r.navigation.NaviListener listener);

    void removeListener(com.meituan.qcs.r.navigation.NaviListener listener);

    /** Searches a route; the outcome goes to the listeners and the callback. */
    void searchRoute(@NonNull LatLng from, @NonNull LatLng to);

    /** Removes the markers and listeners; the aide does nothing afterwards. */
    void release();

    boolean isReleased();
}

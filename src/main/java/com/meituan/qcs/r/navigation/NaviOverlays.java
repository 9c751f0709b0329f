package com.meituan.qcs.r.navigation;

import android.support.annotation.Nullable;

import com.meituan.qcs.android.map.interfaces.Marker;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.map.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The markers a navigation aide put on its map, so that they go when the aide is released.
 */
public class NaviOverlays {

    @Nullable
    private final QcsMap map;
    private final List<Marker> markers = new ArrayList<>();

    public NaviOverlays(@Nullable QcsMap map) {
        this.map = map;
    }

    /** Adds the marker to the map; null when there is no map or no options. */
    @Nullable
    public Marker add(@Nullable MarkerOptions options) {
        if (map == null || options == null) {
            return null;
        }
        Marker marker = map.addMarker(options);
        if (marker != null) {
            markers.add(marker);
        }
        return marker;
    }

    public int size() {
        return markers.size();
    }

    public void clear() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }
}

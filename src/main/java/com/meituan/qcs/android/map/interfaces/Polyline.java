package com.meituan.qcs.android.map.interfaces;

import com.meituan.qcs.android.map.model.LatLng;

import java.util.List;

/**
 * A line on the map.
 */
public interface Polyline {
    List<LatLng> getPoints();

    void setPoints(List<LatLng> points);

    void setVisible(boolean visible);

    void remove();
}

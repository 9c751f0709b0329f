package com.meituan.sankuai.navisdk_ui.map.suggest;

import com.sankuai.meituan.mapsdk.maps.model.LatLng;

import java.util.HashMap;
import java.util.Map;

/**
 * Sampled route points kept between bubble calculations, by route and sampling level.
 */
public class SuggestBubbleCache {
    private final Map<String, LatLng[]> mSampledPoints = new HashMap<>();

    LatLng[] get(String key) {
        return mSampledPoints.get(key);
    }

    void put(String key, LatLng[] points) {
        mSampledPoints.put(key, points);
    }

    public void clear() {
        mSampledPoints.clear();
    }
}

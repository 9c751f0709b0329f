package com.meituan.qcs.r.android.ui.heatmap;

import com.meituan.qcs.android.map.model.HeatPoint;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.r.android.model.heatmap.AnchorInfo;
import com.meituan.qcs.r.android.model.heatmap.HeatMapInfo;
import com.meituan.qcs.r.android.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Loads the heat map around the driver (as weighted points, the level as weight) and the place at
 * the map centre.
 */
public class HeatMapModel {

    public Observable<HeatMapInfo> loadHeatMap(LatLng location) {
        return ApiClient.getInstance().create(HeatMapApi.class).getHeatMap(location.latitude, location.longitude);
    }

    public Observable<AnchorInfo> loadAnchorInfo(LatLng target, LatLng driver) {
        return ApiClient.getInstance().create(HeatMapApi.class).getAnchorInfo(target.latitude, target.longitude,
                driver.latitude, driver.longitude);
    }

    /**
     * The heat points of an answer; empty when it has none.
     */
    public static List<HeatPoint> toHeatPoints(HeatMapInfo info) {
        List<HeatPoint> points = new ArrayList<>();
        if (info == null || info.heatmapItems == null) {
            return points;
        }
        for (HeatMapInfo.HeatmapItemsBean item : info.heatmapItems) {
            if (item != null) {
                points.add(new HeatPoint(item.centerLatitude, item.centerLongitude, Math.max(1, item.level)));
            }
        }
        return points;
    }
}

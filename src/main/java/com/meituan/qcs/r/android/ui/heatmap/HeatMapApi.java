package com.meituan.qcs.r.android.ui.heatmap;

import com.meituan.qcs.r.android.model.heatmap.AnchorInfo;
import com.meituan.qcs.r.android.model.heatmap.HeatMapInfo;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/**
 * The heat map requests: the heat around a position, and the recommended place near the map
 * centre with the driving distance to it from the driver.
 */
public interface HeatMapApi {

    @GET("v2/heatmap/getHeatMap")
    Observable<HeatMapInfo> getHeatMap(@Query("latitude") double latitude, @Query("longitude") double longitude);

    @GET("v2/heatmap/getAnchorInfo")
    Observable<AnchorInfo> getAnchorInfo(@Query("latitude") double latitude, @Query("longitude") double longitude,
                                     @Query("driverLatitude") double driverLatitude, @Query("driverLongitude") double driverLongitude);
}

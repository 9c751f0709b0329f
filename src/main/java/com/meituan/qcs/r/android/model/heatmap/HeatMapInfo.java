/*
 * Gson-mapped heat map response with a total count, the list of heat map cells, the city id and
 * the request time. Each cell, a nested HeatmapItemsBean, carries an integer level and the
 * latitude and longitude of its centre.
 */
package com.meituan.qcs.r.android.model.heatmap;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class HeatMapInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("total")
    public int total;

    @SerializedName("heatmapItems")
    public List<HeatmapItemsBean> heatmapItems;

    /**
     * 城市Id
     */
    @SerializedName("cityId")
    public int cityId;

    /**
     * 请求时间
     */
    @SerializedName("requestTime")
    public long requestTime;

    /**
     * Declared static, so Gson can create each item on its own without an enclosing HeatMapInfo
     * instance.
     */
    public static class HeatmapItemsBean {

        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("level")
        public int level;

        @SerializedName("centerLatitude")
        public double centerLatitude;

        @SerializedName("centerLongitude")
        public double centerLongitude;
    }
}

/*
 * Route data from JSON: distance and duration, an error threshold for each, and the path as a list
 * of Coordinate points.
 */
package com.meituan.qcs.r.android.model.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.qcs.r.android.model.city.Coordinate;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class RoutingInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("distance")
    public int distance;
    /**
     * The key is spelled distinceErrorThreshold and must match the JSON exactly for Gson to fill
     * it.
     */
    @SerializedName("distinceErrorThreshold")
    public int distinceErrorThreshold;
    @SerializedName("duration")
    public long duration;
    @SerializedName("durationErrorsThreshold")
    public long durationErrorsThreshold;
    @SerializedName("line")
    public List<Coordinate> line;
    public boolean isTimeOut;
}

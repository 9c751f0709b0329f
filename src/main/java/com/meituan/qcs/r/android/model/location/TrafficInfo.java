/*
 * Gson model of a traffic event report: source, app and scene codes, a city, an event type, a
 * coordinate, an order id, and navigation and extra data carried as strings.
 */
package com.meituan.qcs.r.android.model.location;

import com.google.gson.annotations.SerializedName;

public class TrafficInfo {

    @SerializedName("source")
    public int source;

    @SerializedName("appType")
    public int appType;

    @SerializedName("appVersion")
    public String appVersion;

    @SerializedName("scene")
    public int scene;

    @SerializedName("cityId")
    public int cityId;

    @SerializedName("extData")
    public String extData;

    /**
     * isComplete, isQuick and reportOpt are ints rather than booleans, so they serialize as
     * numbers.
     */
    @SerializedName("isComplete")
    public int isComplete;

    @SerializedName("eventType")
    public int eventType;

    @SerializedName("naviData")
    public String naviData;

    @SerializedName("isQuick")
    public int isQuick;

    @SerializedName("reportOpt")
    public int reportOpt;

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;

    @SerializedName("orderId")
    public String orderId;

}

/*
 * Serializable trip endpoints as Gson maps them from JSON: a name, detail text and
 * latitude/longitude for departure and for destination, plus a poiId string. getDeparture returns
 * the departure field as stored, with no fallback to departureDetail.
 */
package com.meituan.qcs.r.android.model.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class TravelInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1;
    @SerializedName("departure")
    public String departure;
    @SerializedName("departureDetail")
    public String departureDetail;
    /**
     * Coordinates are primitive doubles, so a missing key leaves 0.0 rather than null.
     */
    @SerializedName("departureLat")
    public double departureLat;
    @SerializedName("departureLong")
    public double departureLong;
    @SerializedName("destination")
    public String destination;
    @SerializedName("destinationDetail")
    public String destinationDetail;
    @SerializedName("destinationLat")
    public double destinationLat;
    @SerializedName("destinationLong")
    public double destinationLong;
    @SerializedName("poiId")
    public String poiId;

    public String getDeparture() {
        return departure;
    }
}

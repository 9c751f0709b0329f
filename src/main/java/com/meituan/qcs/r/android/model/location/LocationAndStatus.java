/*
 * Gson model that bundles a list of location fixes with a work status code and an rid string in
 * one JSON object.
 */
package com.meituan.qcs.r.android.model.location;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationAndStatus {

    @SerializedName("locations")
    public List<Loc> locations;

    @SerializedName("workStatus")
    public int workStatus;

    @SerializedName("rid")
    public String rid;

    /**
     * locations:
     * [
     * { "latitude": ,
     *   "longitude": ,
     *   "provider":"",
     *   "status":,
     *   "errorNo":,
     *   "direction":,
     *   "altitude":,
     *   "speed":,
     *   "accuracy":,
     *   "timeStamp":,
     *   "sdk":""
     * }
     * ]
     */

    public static class Loc {

        /**
         * 纬度
         */
        @SerializedName("latitude")
        public double latitude;

        /**
         * 经度
         */
        @SerializedName("longitude")
        public double longitude;

        /**
         * Text fields such as provider and sdk read null when absent from the JSON, while the
         * numeric fields read 0.
         */
        @SerializedName("provider")
        public String provider;

        @SerializedName("status")
        public int status;

        /**
         * 错误码
         */
        @SerializedName("errorNo")
        public int errorNo;

        @SerializedName("direction")
        public double direction;

        @SerializedName("altitude")
        public double altitude;

        @SerializedName("speed")
        public double speed;

        @SerializedName("accuracy")
        public double accuracy;

        /**
         * A long, unlike the other numbers here; this class fixes no unit for it.
         */
        @SerializedName("timeStamp")
        public long timeStamp;

        @SerializedName("sdk")
        public String sdk;
    }
}

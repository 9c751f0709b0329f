/*
 * Gson model of a driving route search reply. A status code and message wrap a result that holds
 * routes. Each route carries totals, an encoded polyline, speed segments, tags, way points and
 * steps. Fields missing from the JSON keep Java defaults, so ints read 0 and lists read null. The
 * polyline arrives delta-encoded and is restored in place by unzipPoints before its values can be
 * read as plain numbers.
 */
package com.meituan.qcs.r.android.model.location;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DrivingSearchResponse {

    @SerializedName("status")
    public int status;

    @SerializedName("message")
    public String message;

    @SerializedName("result")
    public SearchResult result;

    public static class SearchResult {
        @SerializedName("routes")
        public List<DrivingRoute> routes;
    }

    public static class DrivingRoute {

        @SerializedName("direction")
        public String direction;

        @SerializedName("distance")
        public int distance;

        @SerializedName("duration")
        public int duration;

        @SerializedName("polyline")
        public PolyLine polyline;

        @SerializedName("mode")
        public String mode;

        @SerializedName("speed")
        public List<DrivingSpeed> speed;

        @SerializedName("tags")
        public List<String> tags;

        @SerializedName("wayPoints")
        public List<WayPoint> wayPoints;

        @SerializedName("steps")
        public List<DrivingStep> steps;
    }

    /**
     * Gson fills this list straight from a JSON number array; subclassing ArrayList lets the
     * decoder rewrite the same list it was parsed into.
     */
    public static class PolyLine extends ArrayList<Double> {
        private static final long serialVersionUID = 1L;

        /**
         * 还原差分压缩的坐标：从第三个值起，每个值为前面第二个值加上自身的百万分之一
         */
        public List<Double> unzipPoints() {
            // Indexes 0 and 1 stay as given. Each later value adds its scaled delta to the already
            // restored value two places back, so decoding must run left to right. Example: [30.0,
            // 120.0, 1000, -2000] becomes [30.0, 120.0, 30.001, 119.998].
            for (int i = 2; i < this.size(); i++) {
                double diff = this.get(i) / 1e6;
                Double restoreValue = this.get(i - 2) + diff;
                this.set(i, restoreValue);
            }
            // Returns the same list, now changed; a second call would decode the restored values
            // again.
            return this;
        }
    }

    public static class DrivingStep {
        @SerializedName("accessorial_desc")
        public String accessorial_desc;

        @SerializedName("road_name")
        public String road_name;

        @SerializedName("act_desc")
        public String act_desc;

        @SerializedName("dir_desc")
        public String dir_desc;

        @SerializedName("distance")
        public int distance;

        @SerializedName("duration")
        public int duration;

        @SerializedName("instruction")
        public String instruction;

        @SerializedName("polyline_idx")
        public List<Integer> polyline_idx;
    }

    public static class DrivingSpeed {
        @SerializedName("distance")
        public int distance;

        @SerializedName("level")
        public int level;

        @SerializedName("polyline_idx")
        public List<Integer> polyline_idx;

        @SerializedName("speed")
        public int speed;
    }

    public static class WayPoint {
        @SerializedName("location")
        public List<WayPointLoc> location;

        @SerializedName("title")
        public String title;
    }

    public static class WayPointLoc {
        @SerializedName("lat")
        public double lat;

        @SerializedName("lng")
        public double lng;
    }
}

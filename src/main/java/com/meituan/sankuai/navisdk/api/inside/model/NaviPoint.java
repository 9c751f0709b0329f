package com.meituan.sankuai.navisdk.api.inside.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.sankuai.map.navi.naviengine.model.NaviLatLng;
import com.meituan.sankuai.navisdk.tbt.model.NaviRoadConditionType;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

/**
 * A point of a route: position, optional id and name, metres from here to the end of the route
 * and the road condition there.
 */
public class NaviPoint implements Parcelable {
    private double lat;
    private double lng;
    private String pointId;
    private String pointName;
    private float distanceToEnd;
    private NaviRoadConditionType roadConditionType = NaviRoadConditionType.BLUE;
    private boolean isTrafficPoint;
    private double direction;

    public static final Creator<NaviPoint> CREATOR = new Creator<NaviPoint>() {
        @Override
        public NaviPoint createFromParcel(Parcel in) {
            return new NaviPoint(in);
        }

        @Override
        public NaviPoint[] newArray(int size) {
            return new NaviPoint[size];
        }
    };

    public NaviPoint() {
    }

    public NaviPoint(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public NaviPoint(double lat, double lng, String pointName) {
        this(lat, lng);
        this.pointName = pointName;
    }

    public NaviPoint(NaviLatLng latLng) {
        this(latLng == null ? 0 : latLng.getLatitude(), latLng == null ? 0 : latLng.getLongitude());
    }

    protected NaviPoint(Parcel in) {
        lat = in.readDouble();
        lng = in.readDouble();
        pointId = in.readString();
        pointName = in.readString();
        distanceToEnd = in.readFloat();
        roadConditionType = NaviRoadConditionType.values()[in.readInt()];
        isTrafficPoint = in.readByte() != 0;
        direction = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeString(pointId);
        dest.writeString(pointName);
        dest.writeFloat(distanceToEnd);
        dest.writeInt(roadConditionType == null ? 0 : roadConditionType.ordinal());
        dest.writeByte((byte) (isTrafficPoint ? 1 : 0));
        dest.writeDouble(direction);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public double getLng() { return lng; }
    public void setLng(double lng) { this.lng = lng; }
    public LatLng getLatLng() { return new LatLng(lat, lng); }
    public String getPointId() { return pointId; }
    public void setPointId(String pointId) { this.pointId = pointId; }
    public String getPointName() { return pointName; }
    public void setPointName(String pointName) { this.pointName = pointName; }
    public float getDistanceToEnd() { return distanceToEnd; }
    public void setDistanceToEnd(float d) { this.distanceToEnd = d; }
    public NaviRoadConditionType getRoadConditionType() { return roadConditionType; }
    public boolean isTrafficPoint() { return isTrafficPoint; }
    public void setIsTrafficPoint(boolean trafficPoint) { this.isTrafficPoint = trafficPoint; }
    /** heading in degrees (e.g. the start point's direction of travel) */
    public double getDirection() { return direction; }
    public void setDirection(double direction) { this.direction = direction; }
    /** this point in the engine's coordinate type */
    public NaviLatLng getTbtLatLng() { return new NaviLatLng(lat, lng); }
    public void setRoadConditionType(NaviRoadConditionType t) { this.roadConditionType = t; }

    /** lat and lng, and id and name when set. */
    public com.google.gson.JsonObject toJson() {
        com.google.gson.JsonObject jo = new com.google.gson.JsonObject();
        jo.addProperty("lat", lat);
        jo.addProperty("lng", lng);
        if (pointId != null) {
            jo.addProperty("pointId", pointId);
        }
        if (pointName != null) {
            jo.addProperty("pointName", pointName);
        }
        return jo;
    }

    @Override
    public String toString() {
        return "NaviPoint{" + lat + "," + lng + (pointName == null ? "" : ", " + pointName) + "}";
    }
}

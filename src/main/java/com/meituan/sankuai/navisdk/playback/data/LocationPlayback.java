package com.meituan.sankuai.navisdk.playback.data;

import com.sankuai.meituan.mapsdk.maps.model.LatLng;

/**
 * One recorded fix of a task: position (degrees, GCJ), speed (m/s), bearing (degrees), accuracy
 * (m) and when it was taken (ms).
 */
public class LocationPlayback {
    public double latitude;
    public double longitude;
    public float speed;
    public float bearing;
    public float accuracy;
    public long time;

    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    @Override
    public String toString() {
        return "LocationPlayback{" + latitude + "," + longitude + " @" + time + "}";
    }
}

package com.sankuai.meituan.location.collector.utils;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers of the collector.
 */
public class LocationUtils {

    /**
     * A short JSON description of a fix: provider, source tag and the app it was collected in.
     */
    public static String getLocationInfo(Context context, Location location) {
        if (location == null) {
            return "";
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("provider", location.getProvider());
            Bundle extras = location.getExtras();
            if (extras != null && extras.getString("from") != null) {
                obj.put("from", extras.getString("from"));
            }
            if (context != null) {
                obj.put("pkg", context.getPackageName());
            }
        } catch (JSONException e) {
            return "";
        }
        return obj.toString();
    }
}

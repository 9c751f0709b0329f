package com.meituan.qcs.r.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.qcs.android.location.interceptor.city.CacheCityInfo;
import com.meituan.qcs.android.location.interceptor.city.CityInfo;
import com.meituan.qcs.r.module.toolkit.AppContextProvider;

/**
 * The driver's city as last known, kept across runs: each read saves the current city (from
 * {@link LocationHolder}) with the time; before the first fix of a run the saved one is given.
 */
public final class LocationInfoManager {

    private static final String PREFS = "qcs_location_city_cache";
    private static final String KEY_ID = "city_id";
    private static final String KEY_NAME = "city_name";
    private static final String KEY_CODE = "city_code";
    private static final String KEY_TIME = "save_time";

    private static final LocationInfoManager INSTANCE = new LocationInfoManager();

    private LocationInfoManager() {
    }

    public static LocationInfoManager getInstance() {
        return INSTANCE;
    }

    /** The current city with the time it was saved, else the one saved last; null if none. */
    public CacheCityInfo getCacheCityInfo() {
        CityInfo current = LocationHolder.getInstance().currentCity;
        SharedPreferences prefs = prefs();
        if (current != null && !TextUtils.isEmpty(current.getCityId())) {
            CacheCityInfo info = new CacheCityInfo(current, System.currentTimeMillis());
            if (prefs != null) {
                prefs.edit().putString(KEY_ID, info.getCityId()).putString(KEY_NAME, info.getCityName())
                        .putString(KEY_CODE, info.getCityCode()).putLong(KEY_TIME, info.getSaveTime()).apply();
            }
            return info;
        }
        if (prefs == null || TextUtils.isEmpty(prefs.getString(KEY_ID, null))) {
            return null;
        }
        return new CacheCityInfo(new CityInfo(prefs.getString(KEY_ID, null), prefs.getString(KEY_NAME, null),
                prefs.getString(KEY_CODE, null)), prefs.getLong(KEY_TIME, 0L));
    }

    private static SharedPreferences prefs() {
        Context context = AppContextProvider.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

package com.meituan.qcs.r.module.dev.core.lbs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The location and navigation test settings of the developer page, kept in one preferences file
 * so they are shown again on the next open.
 */
public class MockLocationConfig {

    private static final String PREF_NAME = "dev_mock_location";

    private static final String KEY_MAP_SDK = "map_sdk";
    private static final String KEY_LOC_SDK = "loc_sdk";
    private static final String KEY_MOCK_ENABLED = "mock_enabled";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_ACCURACY = "accuracy";
    private static final String KEY_PROVIDER = "provider";
    private static final String KEY_NAME = "name";
    private static final String KEY_RANDOM = "random";
    private static final String KEY_FAIL = "fail_enabled";
    private static final String KEY_NAVI_ROUTE = "navi_route";
    private static final String KEY_OFF_ROUTE = "off_route";
    private static final String KEY_SPEED = "speed";
    private static final String KEY_SIMULATE_NAVI = "simulate_navi";
    private static final String KEY_NAVI_FAIL = "navi_fail";
    private static final String KEY_NAVI_LAT = "navi_lat";
    private static final String KEY_NAVI_LNG = "navi_lng";
    private static final String KEY_NAVI_POI_ID = "navi_poi_id";
    private static final String KEY_NAVI_NAME = "navi_name";

    private final SharedPreferences preferences;

    public MockLocationConfig(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** 1: Tencent, 2: AMap, 0: none chosen. */
    public int getMapSdk() {
        return preferences.getInt(KEY_MAP_SDK, 0);
    }

    public void setMapSdk(int sdk) {
        preferences.edit().putInt(KEY_MAP_SDK, sdk).apply();
    }

    /** 1: Tencent, 2: AMap, 0: none chosen. */
    public int getLocSdk() {
        return preferences.getInt(KEY_LOC_SDK, 0);
    }

    public void setLocSdk(int sdk) {
        preferences.edit().putInt(KEY_LOC_SDK, sdk).apply();
    }

    public boolean isMockEnabled() {
        return preferences.getBoolean(KEY_MOCK_ENABLED, false);
    }

    public void setMockEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_MOCK_ENABLED, enabled).apply();
    }

    public double getLatitude() {
        return Double.longBitsToDouble(preferences.getLong(KEY_LATITUDE, Double.doubleToLongBits(0)));
    }

    public double getLongitude() {
        return Double.longBitsToDouble(preferences.getLong(KEY_LONGITUDE, Double.doubleToLongBits(0)));
    }

    public int getAccuracy() {
        return preferences.getInt(KEY_ACCURACY, 0);
    }

    public String getProvider() {
        return preferences.getString(KEY_PROVIDER, null);
    }

    public String getName() {
        return preferences.getString(KEY_NAME, "");
    }

    /** How far, in metres, each mocked fix may stray from the saved point. */
    public int getRandom() {
        return preferences.getInt(KEY_RANDOM, 0);
    }

    public void saveMockLocation(double latitude, double longitude, int accuracy, String provider, String name, int random) {
        preferences.edit()
                .putLong(KEY_LATITUDE, Double.doubleToLongBits(latitude))
                .putLong(KEY_LONGITUDE, Double.doubleToLongBits(longitude))
                .putInt(KEY_ACCURACY, accuracy)
                .putString(KEY_PROVIDER, provider)
                .putString(KEY_NAME, name)
                .putInt(KEY_RANDOM, random)
                .apply();
    }

    public boolean isFailEnabled() {
        return preferences.getBoolean(KEY_FAIL, false);
    }

    public void setFailEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_FAIL, enabled).apply();
    }

    public boolean isNaviRouteMocked() {
        return preferences.getBoolean(KEY_NAVI_ROUTE, false);
    }

    public void setNaviRouteEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_NAVI_ROUTE, enabled).apply();
    }

    public boolean isOffRoute() {
        return preferences.getBoolean(KEY_OFF_ROUTE, false);
    }

    public void setOffRoute(boolean offRoute) {
        preferences.edit().putBoolean(KEY_OFF_ROUTE, offRoute).apply();
    }

    public int getSpeed() {
        return preferences.getInt(KEY_SPEED, 0);
    }

    public void setSpeed(int speed) {
        preferences.edit().putInt(KEY_SPEED, speed).apply();
    }

    public boolean isSimulateNavi() {
        return preferences.getBoolean(KEY_SIMULATE_NAVI, false);
    }

    public void setSimulateNavi(boolean enabled) {
        preferences.edit().putBoolean(KEY_SIMULATE_NAVI, enabled).apply();
    }

    public boolean isNaviFail() {
        return preferences.getBoolean(KEY_NAVI_FAIL, false);
    }

    public void setNaviFail(boolean enabled) {
        preferences.edit().putBoolean(KEY_NAVI_FAIL, enabled).apply();
    }

    public double getNaviLat() {
        return Double.longBitsToDouble(preferences.getLong(KEY_NAVI_LAT, Double.doubleToLongBits(0)));
    }

    public double getNaviLng() {
        return Double.longBitsToDouble(preferences.getLong(KEY_NAVI_LNG, Double.doubleToLongBits(0)));
    }

    public String getNaviPoiId() {
        return preferences.getString(KEY_NAVI_POI_ID, null);
    }

    public String getNaviName() {
        return preferences.getString(KEY_NAVI_NAME, null);
    }

    public void saveNaviLocation(double latitude, double longitude, String poiId, String name) {
        preferences.edit()
                .putLong(KEY_NAVI_LAT, Double.doubleToLongBits(latitude))
                .putLong(KEY_NAVI_LNG, Double.doubleToLongBits(longitude))
                .putString(KEY_NAVI_POI_ID, poiId)
                .putString(KEY_NAVI_NAME, name)
                .apply();
    }
}

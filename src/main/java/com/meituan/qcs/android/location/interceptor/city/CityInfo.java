package com.meituan.qcs.android.location.interceptor.city;

/**
 * The city a location lies in.
 */
public class CityInfo {
    private String cityId;
    private String cityName;
    private String cityCode;

    public CityInfo() {
    }

    public CityInfo(String cityId, String cityName, String cityCode) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.cityCode = cityCode;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /** Whether the city was found from a position (it has an id). */
    public boolean isLocationValid() {
        return cityId != null && !cityId.isEmpty();
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}

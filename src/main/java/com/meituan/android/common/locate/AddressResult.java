package com.meituan.android.common.locate;

/**
 * Result of a reverse geocode. Error code 0 means success; 1 any failure, 2 network failure,
 * 3 bad or error response, 4 city not open.
 */
public class AddressResult {
    private String city;
    private String district;
    private String detail;
    private int cityId = -1;
    private int errorCode;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "AddressResult{city=" + city + ", district=" + district + ", detail=" + detail
                + ", cityId=" + cityId + ", errorCode=" + errorCode + "}";
    }
}

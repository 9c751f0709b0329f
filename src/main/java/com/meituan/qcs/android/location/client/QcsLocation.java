package com.meituan.qcs.android.location.client;

import android.location.Location;

/**
 * A fix as the location client hands it out: the base QcsLocation plus where it came from
 * (vendor provider "mt", "tc", "bd", sub provider), when it reached the client and its error
 * state.
 */
public class QcsLocation extends com.meituan.qcs.android.location.base.location.QcsLocation {
    private long callbackTime;
    private long createTime;
    private String subProvider = "";
    private String vendorType = "";
    private String providerName = "";
    private String locationDescription = "";
    private String cityCode = "";
    private String locationSource = "";
    private int errorCode;
    private String errorInfo = "";
    private boolean fromGps;

    public QcsLocation(String provider) {
        super(provider);
    }

    public QcsLocation(Location location) {
        super(location);
    }

    /** A fix without error and with a usable, non-zero latitude/longitude. */
    public boolean isValid() {
        double lat = getLatitude();
        double lng = getLongitude();
        return errorCode == 0 && !(Double.isNaN(lat) || Double.isNaN(lng))
                && Math.abs(lat) <= 90 && Math.abs(lng) <= 180 && !(lat == 0 && lng == 0);
    }

    public long getCallbackTime() {
        return callbackTime;
    }

    public void setCallbackTime(long callbackTime) {
        this.callbackTime = callbackTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getSubProvider() {
        return subProvider;
    }

    public void setSubProvider(String subProvider) {
        this.subProvider = subProvider;
    }

    public String getVendorType() {
        return vendorType;
    }

    public void setVendorType(String vendorType) {
        this.vendorType = vendorType;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setLocationDescription(String locationDescription) {
        this.locationDescription = locationDescription;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setLocationSource(String locationSource) {
        this.locationSource = locationSource;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setFromGps(boolean fromGps) {
        this.fromGps = fromGps;
    }
}

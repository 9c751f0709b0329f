/* Stand-in for the Tencent location SDK's TencentLocation: one fix. */
package com.tencent.map.geolocation;

public interface TencentLocation {
    String GPS_PROVIDER = "gps";
    String NETWORK_PROVIDER = "network";

    String getProvider();
    double getLatitude();
    double getLongitude();
    double getAltitude();
    float getAccuracy();
    float getBearing();
    float getSpeed();
    long getTime();
    String getAddress();
    String getCity();
    String getCityCode();
    String getDistrict();
    String getStreet();
}

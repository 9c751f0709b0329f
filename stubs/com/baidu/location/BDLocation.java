/* Stand-in for the Baidu location SDK's BDLocation: a fix with its type code (61 GPS, 161 network, 65 cache, 66 offline). */
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private int locType;
    private double latitude;
    private double longitude;
    private float direction;
    private float radius;
    private float speed;
    private String time;
    private double altitude;
    private String locationDescribe;
    private String addrStr;
    private String city;
    private String cityCode;
    private String locTypeDescription;
    private String networkLocationType;

    public int getLocType() { return locType; }
    public void setLocType(int v) { locType = v; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double v) { latitude = v; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double v) { longitude = v; }
    public float getDirection() { return direction; }
    public void setDirection(float v) { direction = v; }
    public float getRadius() { return radius; }
    public void setRadius(float v) { radius = v; }
    /** km/h */
    public float getSpeed() { return speed; }
    public void setSpeed(float v) { speed = v; }
    /** "yyyy-MM-dd HH:mm:ss" */
    public String getTime() { return time; }
    public void setTime(String v) { time = v; }
    public double getAltitude() { return altitude; }
    public void setAltitude(double v) { altitude = v; }
    public String getLocationDescribe() { return locationDescribe; }
    public String getAddrStr() { return addrStr; }
    public String getCity() { return city; }
    public void setCity(String v) { city = v; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String v) { cityCode = v; }
    public String getLocTypeDescription() { return locTypeDescription; }
    public void setLocTypeDescription(String v) { locTypeDescription = v; }
    public String getNetworkLocationType() { return networkLocationType; }
    public void setNetworkLocationType(String v) { networkLocationType = v; }
}

package com.sankuai.xm.im.message.bean;

/**
 * A shared place: latitude, longitude, its name and address.
 */
public class LocationMessage extends IMMessage {
    public static final int TYPE_LOCATION = 9;

    private double latitude;
    private double longitude;
    private String name;
    private String address;

    public LocationMessage() {
        super(TYPE_LOCATION);
    }

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
}

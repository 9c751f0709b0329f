/* Stand-in for the Baidu location SDK's LocationClientOption: plain settings. */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    private String coorType = "gcj02";
    private boolean openGps;
    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private int scanSpan;
    private boolean isNeedAddress;

    public void setCoorType(String v) { coorType = v; }
    public void setOpenGps(boolean v) { openGps = v; }
    public boolean isOpenGps() { return openGps; }
    public void setLocationMode(LocationMode v) { locationMode = v; }
    public LocationMode getLocationMode() { return locationMode; }
    /** ms between fixes; below 1000 means a single fix */
    public void setScanSpan(int v) { scanSpan = v; }
    public int getScanSpan() { return scanSpan; }
    public void setIsNeedAddress(boolean v) { isNeedAddress = v; }
    public boolean isNeedAddress() { return isNeedAddress; }
    public void setNeedDeviceDirect(boolean v) { }
    public void setIsNeedLocationDescribe(boolean v) { }
    public void setLocationNotify(boolean v) { }
    public void setIgnoreKillProcess(boolean v) { }
    public void setIsNeedLocationPoiList(boolean v) { }
    public void SetIgnoreCacheException(boolean v) { }
    public void setIsNeedAltitude(boolean v) { }
}

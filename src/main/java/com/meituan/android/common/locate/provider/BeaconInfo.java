package com.meituan.android.common.locate.provider;

/**
 * One iBeacon seen in a BLE scan.
 */
public class BeaconInfo {
    public long updateTime;
    public String name;
    public String mac;
    public String uuid;
    public int major;
    public int minor;
    public int txPower;
    public int rssi;
    public double distance;

    public BeaconInfo(long updateTime, String name, String mac, String uuid, int major, int minor, int txPower, int rssi, double distance) {
        this.updateTime = updateTime;
        this.name = name;
        this.mac = mac;
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.txPower = txPower;
        this.rssi = rssi;
        this.distance = distance;
    }

    public boolean isSameBeacon(String uuid, int major, int minor) {
        return this.major == major && this.minor == minor && (this.uuid == null ? uuid == null : this.uuid.equals(uuid));
    }
}

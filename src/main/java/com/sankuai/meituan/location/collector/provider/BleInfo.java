package com.sankuai.meituan.location.collector.provider;

/**
 * A Bluetooth device seen by the collector. bletype 0 is an iBeacon, 1 a classic or BLE device
 * (blesubtype 1 classic, 2 BLE, 3 dual mode). mac holds the six address bytes.
 */
public class BleInfo {
    public byte bletype;
    public byte[] mac;

    public static class BleBeacon extends BleInfo {
        public String uuid;
        public int major;
        public int minor;
        public byte rssi;
        public byte txpower;
        /** seconds since it was seen */
        public int age;

        public BleBeacon() {
            bletype = 0;
        }
    }

    public static class ClassicBluetoothInfo extends BleInfo {
        public int blesubtype;

        public ClassicBluetoothInfo() {
            bletype = 1;
        }
    }

    public static class BleDeviceInfo extends ClassicBluetoothInfo {
        public BleDeviceInfo() {
            blesubtype = 2;
        }
    }
}

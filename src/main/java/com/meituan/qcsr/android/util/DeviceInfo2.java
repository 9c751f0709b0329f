package com.meituan.qcsr.android.util;

/**
 * The device id under the name the login token request uses; the same id as DeviceInfo's.
 */
public final class DeviceInfo2 {

    private DeviceInfo2() {
    }

    public static String getDeviceId() {
        return DeviceInfo.getDeviceId();
    }
}

package com.meituan.android.common.dfingerprint.store;

/**
 * The device information collected in this process, kept so later requests do not collect
 * it again unless forced.
 */
public final class DeviceInfoStore {

    private static final DeviceInfoStore INSTANCE = new DeviceInfoStore();

    public volatile String deviceInfo;

    private DeviceInfoStore() {
    }

    public static DeviceInfoStore getInstance() {
        return INSTANCE;
    }
}

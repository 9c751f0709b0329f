package com.meituan.sankuai.navisdk_playback.select.data;

/**
 * A device whose recorded tasks can be listed online, by its uuid.
 */
public class DeviceItem {
    public final String uuid;

    public DeviceItem(String uuid) {
        this.uuid = uuid;
    }
}

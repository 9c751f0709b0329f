package com.meituan.sankuai.navisdk.utils;

import android.content.Context;

import com.meituan.uuid.GetUUID;

/**
 * Device facts for the SDK.
 */
public class DeviceInfoUtil {

    private DeviceInfoUtil() {
    }

    /**
     * @return the device id of this installation, "" without a context
     */
    public static String getUUID(Context context) {
        return context == null ? "" : GetUUID.getInstance().getUUID(context);
    }
}

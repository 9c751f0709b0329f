// Stand-in for the channel-reading SDK: reads the distribution channel and other build values
// from the app's manifest meta-data ("channel", "buildnum", ...); "" when absent.
package com.meituan.android.common.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class ChannelReader {
    private ChannelReader() {
    }

    public static String getChannel(Context context) {
        return getMetaValue(context, "channel");
    }

    public static String getMetaValue(Context context, String key) {
        if (context == null || key == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    /** A value written into the package at build time; read from the same meta-data. */
    public static String getApkValue(Context context, String key) {
        return getMetaValue(context, key);
    }
}

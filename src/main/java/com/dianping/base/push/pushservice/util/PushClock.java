package com.dianping.base.push.pushservice.util;

import android.content.Context;

import com.meituan.android.time.SyncedClock;

/**
 * The push SDK's clock: the server-synchronised time, used to drop expired messages.
 */
public class PushClock {

    public static long getServerTime(Context context) {
        return SyncedClock.currentTimeMillis();
    }

    public static long currentTime(Context context) {
        return getServerTime(context);
    }
}

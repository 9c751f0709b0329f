package com.dianping.base.push.pushservice;

import android.content.Context;

/**
 * Shared helpers of the push SDK: the own channel's token and the statistics hook the app may set.
 */
public class DpPushHelper {

    /** Counts push events (binds, deliveries) in the app's statistics; may stay null. */
    public interface Statistics {
        void pv4(long time, String command, int network, int tunnel, int code, int requestBytes,
                 int responseBytes, int responseTime, String ip, String extend);
    }

    public static volatile Statistics statistics;

    /** The token of the own push channel, or null before it connected. */
    public static String getToken(Context context) {
        return PushService.getToken(context);
    }
}

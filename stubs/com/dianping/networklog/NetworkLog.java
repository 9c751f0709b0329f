// Stand-in for the network-log SDK: holds the configuration provider and reads it on demand.
package com.dianping.networklog;

import org.json.JSONObject;

public final class NetworkLog {
    private static volatile NetworkLogConfig sProvider;

    private NetworkLog() {
    }

    public static void setConfigProvider(NetworkLogConfig provider) {
        sProvider = provider;
    }

    /** The current configuration, or null when there is none. */
    public static JSONObject getConfig() {
        NetworkLogConfig provider = sProvider;
        return provider == null ? null : provider.getConfig();
    }
}

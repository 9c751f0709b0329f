package com.sankuai.xm.network.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP settings from the remote configuration ({"timeout": ms}).
 */
public final class HttpConfig {
    private static volatile int timeoutMillis = 10000;

    private HttpConfig() {
    }

    public static void apply(String json) {
        if (json == null || json.isEmpty()) {
            return;
        }
        try {
            timeoutMillis = new JSONObject(json).optInt("timeout", timeoutMillis);
        } catch (JSONException ignored) {
            // a bad value keeps the old settings
        }
    }
}

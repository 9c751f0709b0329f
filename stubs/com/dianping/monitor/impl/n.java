/*
 * Stand-in for the monitoring SDK's shrunk metric builder: a(key, value) adds a tag, a() sends the
 * collected tags (here to android.util.Log; the SDK would upload them).
 */
package com.dianping.monitor.impl;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class n {

    private final int appId;
    private final String unionId;
    private final Map<String, String> tags = new LinkedHashMap<>();

    public n(int appId, Context context, String unionId) {
        this.appId = appId;
        this.unionId = unionId;
    }

    public n a(String key, String value) {
        tags.put(key, value);
        return this;
    }

    public void a() {
        Log.i("Monitor", "app=" + appId + " unionId=" + unionId + " " + tags);
    }

    /** Adds a metric with its values. */
    public n a(String key, java.util.List<Float> values) {
        tags.put(key, String.valueOf(values));
        return this;
    }
}

package com.meituan.rtmp.base.report;

import org.json.JSONObject;

import java.util.Map;

/**
 * Reports a failure on a key route of the voice transport (what failed, for which file and kind,
 * with extra details) as a "key_route" event.
 */
public class KeyRouteReport {
    private static final KeyRouteReport INSTANCE = new KeyRouteReport();

    public static KeyRouteReport getInstance() {
        return INSTANCE;
    }

    public void report(String message, String filePath, String type, Map extra) {
        JSONObject json = new JSONObject();
        try {
            json.put("message", message);
            json.put("path", filePath);
            json.put("type", type);
            if (extra != null) {
                for (Object key : extra.keySet()) {
                    json.put(String.valueOf(key), String.valueOf(extra.get(key)));
                }
            }
        } catch (Exception ignored) {
            // keys are strings
        }
        EventReporter.report("key_route", json.toString());
    }
}

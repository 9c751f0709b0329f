package com.meituan.android.common.statistics;

import android.content.Context;

import com.meituan.android.common.statistics.entity.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The statistics SDK's entry: init names the app's environment, setCategory the category events
 * are filed under, and report collects events (in memory, newest last, at most MAX_EVENTS) for
 * the uploader to take.
 */
public final class Statistics {

    /** Supplies the values every event carries. */
    public interface Environment {
        String getUserId();

        String getDeviceId();

        String getCityId();
    }

    static final int MAX_EVENTS = 500;

    private static final Statistics INSTANCE = new Statistics();

    private final List<Event> events = new ArrayList<>();
    private volatile Context context;
    private volatile Environment environment;
    private volatile String category;
    private volatile int catAppId;
    private volatile String uuid;

    private Statistics() {
    }

    public static Statistics getInstance() {
        return INSTANCE;
    }

    public static void init(Context appContext, Environment env) {
        INSTANCE.context = appContext;
        INSTANCE.environment = env;
    }

    /** Starts the SDK with the app's environment and the category its events are filed under. */
    public static void initStatistics(Context appContext, Environment env, String defaultCategory) {
        init(appContext, env);
        setCategory(defaultCategory);
    }

    /** Names the monitoring app id the SDK's own errors are counted under. */
    public static void initCatMonitor(int catAppId) {
        INSTANCE.catAppId = catAppId;
    }

    public static int getCatAppId() {
        return INSTANCE.catAppId;
    }

    /** The device's union id, sent with every event once known. */
    public static void setUUID(String uuid) {
        INSTANCE.uuid = uuid;
    }

    public static String getUUID() {
        return INSTANCE.uuid;
    }

    public static void setCategory(String value) {
        INSTANCE.category = value;
    }

    public static String getCategory() {
        return INSTANCE.category;
    }

    /** The reporting channel of that name. */
    public static Channel getChannel(String channelName) {
        return new Channel(channelName);
    }

    public static Environment getEnvironment() {
        return INSTANCE.environment;
    }

    /** Files an event under the current category. */
    public void report(Event event) {
        if (event == null) {
            return;
        }
        if (event.category == null) {
            event.category = category;
        }
        if (event.time == 0L) {
            event.time = System.currentTimeMillis();
        }
        synchronized (events) {
            events.add(event);
            if (events.size() > MAX_EVENTS) {
                events.remove(0);
            }
        }
    }

    /** The events reported and not yet taken, oldest first. */
    public List<Event> getEvents() {
        synchronized (events) {
            return Collections.unmodifiableList(new ArrayList<>(events));
        }
    }

    /**
     * The web page's "log" bridge call: reads one event written by JS ({"nm": "PV"|"CLICK"|"MGE",
     * "val_bid": event id, "val_act": action, "val_cid": page, "category": ..., "val_lab": {...}}),
     * files it and answers {"event_id": ..., "time": ...}. Unreadable input answers "".
     */
    public static String JsToNative(String eventJson) {
        if (eventJson == null || eventJson.length() == 0) {
            return "";
        }
        try {
            org.json.JSONObject json = new org.json.JSONObject(eventJson);
            Event event = new Event();
            String nm = json.optString("nm", "MGE").toUpperCase(java.util.Locale.ROOT);
            event.type = com.meituan.android.common.statistics.entity.EventType.valueOf(nm);
            event.eventId = json.optString("val_bid", null);
            event.action = json.optString("val_act", null);
            event.pageName = json.optString("val_cid", null);
            event.category = json.optString("category", null);
            org.json.JSONObject lab = json.optJSONObject("val_lab");
            if (lab != null) {
                event.data = new com.meituan.android.common.statistics.entity.EventData();
                event.data.values = new java.util.HashMap<>();
                java.util.Iterator<String> keys = lab.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    event.data.values.put(key, lab.opt(key));
                }
            }
            INSTANCE.report(event);
            org.json.JSONObject answer = new org.json.JSONObject();
            answer.put("event_id", event.eventId == null ? org.json.JSONObject.NULL : event.eventId);
            answer.put("time", event.time);
            return answer.toString();
        } catch (Exception e) {
            return "";
        }
    }
}

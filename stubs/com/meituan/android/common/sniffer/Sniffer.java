/*
 * Stand-in for the Sniffer monitoring SDK: business success/failure events keyed by business,
 * module and type. With no monitoring server, each event goes to the log and into a short
 * in-memory list (latest 200) that can be read back.
 */
package com.meituan.android.common.sniffer;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Sniffer {

    private static final String TAG = "Sniffer";
    private static final int MAX = 200;

    /** One recorded event. */
    public static final class Event {
        public final String kind;
        public final String business;
        public final String module;
        public final String type;
        public final String detail;

        Event(String kind, String business, String module, String type, String detail) {
            this.kind = kind;
            this.business = business;
            this.module = module;
            this.type = type;
            this.detail = detail;
        }
    }

    private static final Sniffer INSTANCE = new Sniffer();
    private static boolean debug;
    private static SnifferConfig config;

    private final LinkedList<Event> events = new LinkedList<>();

    public static Sniffer getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, SnifferConfig snifferConfig) {
        config = snifferConfig;
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    void record(String kind, String business, String module, String type, String detail) {
        Event event = new Event(kind, business, module, type, detail);
        synchronized (events) {
            events.add(event);
            if (events.size() > MAX) {
                events.removeFirst();
            }
        }
        Log.i(TAG, kind + " " + business + "/" + module + "/" + type + (detail == null ? "" : " " + detail));
    }

    public List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public void report(String business, String module, String type) {
        record("failure", business, module, type, null);
    }

    public void report(String business, String module, String type, String detail) {
        record("failure", business, module, type, detail);
    }

    public void reportSuccess(String business, String module, String type) {
        record("success", business, module, type, null);
    }

    public void reportFailure(String business, String module, String type) {
        record("failure", business, module, type, null);
    }

    public void reportFailure(String business, String module, String type, String code, String message) {
        record("failure", business, module, type, code + ":" + message);
    }

    public void reportNormal(String business, String module, String type) {
        record("normal", business, module, type, null);
    }

    public void reportAbnormal(String business, String module, String type) {
        record("abnormal", business, module, type, null);
    }

    public void reportError(String business, String module, String type) {
        record("error", business, module, type, null);
    }
}

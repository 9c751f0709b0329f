package com.meituan.qcs.r.module.toolkit.statics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Statistics entry of the modules. Each event (type, page cid, button/view bid, values) is
 * written to the log and kept in a short in-memory journal (latest 200) that the statistics
 * upload reads from.
 */
public final class StaticsHelper {

    private static final String TAG = "QcsStatics";
    private static final int MAX_EVENTS = 200;

    /** One recorded event. */
    public static final class Event {
        public final String type;
        public final String cid;
        public final String bid;
        public final Map<String, Object> values;

        Event(String type, String cid, String bid, Map<String, Object> values) {
            this.type = type;
            this.cid = cid;
            this.bid = bid;
            this.values = values == null ? Collections.<String, Object>emptyMap() : new HashMap<>(values);
        }
    }

    private static final LinkedList<Event> EVENTS = new LinkedList<>();

    private StaticsHelper() {
    }

    public static void report(String type, String cid, String bid, Map<String, Object> values) {
        Event event = new Event(type, cid, bid, values);
        synchronized (EVENTS) {
            EVENTS.add(event);
            if (EVENTS.size() > MAX_EVENTS) {
                EVENTS.removeFirst();
            }
        }
        Log.i(TAG, "type=" + type + " cid=" + cid + " bid=" + bid + " values=" + event.values);
    }

    /** The journal, oldest first. */
    public static List<Event> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}

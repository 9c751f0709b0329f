package com.meituan.android.common.statistics.cache;

import java.util.List;

/**
 * Where reported events wait until they are uploaded.
 */
public interface ICacheHandler {

    /** Stores one event; returns its row id, or -1. */
    long save(Event event);

    /** The oldest events, at most limit of them. */
    List<Event> getEvents(int limit);

    /** Removes the events with the given ids once they were uploaded. */
    int delete(List<Long> ids);

    /** How many stored events were recorded before the given time (millis). */
    int getCount(long beforeTime);

    /** One cached event: its row id, when it was recorded and its JSON text ("evs"). */
    class Event {
        private long id;
        private long time;
        private String evs;

        public Event() {
        }

        public Event(long time, String evs) {
            this.time = time;
            this.evs = evs;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getEvs() {
            return evs;
        }

        public void setEvs(String evs) {
            this.evs = evs;
        }
    }
}

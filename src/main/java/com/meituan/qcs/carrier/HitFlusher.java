package com.meituan.qcs.carrier;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.qcs.carrier.cache.CacheStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 把发送队列写入缓存。同一会话同名的 hits 合并为一条（各 key 的计数相加）；有加急事件时立即上报。
 */
public class HitFlusher extends Flusher {
    private final BoundedQueue<Event> hitQueue;
    private final CacheStore cache;
    private final EventReporter reporter;

    public HitFlusher(BoundedQueue<Event> hitQueue, ScheduledExecutorService executor, CacheStore cache, EventReporter reporter) {
        super(executor, 1000);
        this.hitQueue = hitQueue;
        this.cache = cache;
        this.reporter = reporter;
    }

    @Override
    public void flush() {
        List<Event> events = hitQueue.drain();
        if (events.isEmpty()) {
            return;
        }
        List<Event> toStore = new ArrayList<>();
        Map<String, Event> hits = new LinkedHashMap<>();
        boolean urgent = false;
        for (Event event : events) {
            urgent |= event.urgent;
            if (!"carrier_hits".equals(event.type)) {
                toStore.add(event);
                continue;
            }
            String key = event.sessionId + "|" + event.name;
            Event merged = hits.get(key);
            if (merged == null) {
                hits.put(key, event);
            } else {
                merged.value = sum(merged.value, event.value);
                merged.timestamp = Math.max(merged.timestamp, event.timestamp);
                merged.urgent |= event.urgent;
            }
        }
        toStore.addAll(hits.values());
        cache.addEvents(toStore);
        if (urgent) {
            reporter.flushNow();
        }
    }

    static String sum(String a, String b) {
        JsonObject result = new JsonObject();
        for (String text : new String[]{a, b}) {
            try {
                JsonObject obj = JsonParser.parseString(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
                    long before = result.has(entry.getKey()) ? result.get(entry.getKey()).getAsLong() : 0L;
                    result.addProperty(entry.getKey(), before + entry.getValue().getAsLong());
                }
            } catch (Exception ignored) {
                // not a hits object; its counts are left out
            }
        }
        return result.toString();
    }
}

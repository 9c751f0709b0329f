package com.meituan.android.mtnb;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds native callbacks under a generated id, so that an Activity started by intent can find the
 * callback of the bridge call that started it (the id travels in the intent as a string).
 */
public class CallbackRegistry {
    private static final Map<String, Object> CALLBACKS = new ConcurrentHashMap<>();

    public static String register(Object callback) {
        String id = UUID.randomUUID().toString();
        if (callback != null) {
            CALLBACKS.put(id, callback);
        }
        return id;
    }

    public static Object get(String id) {
        if (id == null) {
            return null;
        }
        return CALLBACKS.get(id);
    }

    public static Object remove(String id) {
        if (id == null) {
            return null;
        }
        return CALLBACKS.remove(id);
    }
}

package com.sankuai.xm.imui.common.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Values a session screen keeps while open (drafts and the like), by chat key.
 */
public final class SessionCache {
    private static final SessionCache INSTANCE = new SessionCache();
    private final Map<String, Map<String, Object>> caches = new HashMap<>();

    private SessionCache() {
    }

    public static SessionCache getInstance() {
        return INSTANCE;
    }

    public synchronized Map<String, Object> get(String chatKey) {
        Map<String, Object> m = caches.get(chatKey);
        if (m == null) {
            m = new HashMap<>();
            caches.put(chatKey, m);
        }
        return m;
    }

    public synchronized void clear(String chatKey) {
        caches.remove(chatKey);
    }
}

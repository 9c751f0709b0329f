package com.meituan.qcs.r.module.homepage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * State the home page keeps between visits (e.g. shown dialogs); {@link #reset()} forgets it, as
 * on logout.
 */
public final class HomepageManager {

    private static final HomepageManager INSTANCE = new HomepageManager();

    private final Map<String, Object> state = new ConcurrentHashMap<>();

    public static HomepageManager getInstance() {
        return INSTANCE;
    }

    public void put(String key, Object value) {
        if (key != null && value != null) {
            state.put(key, value);
        }
    }

    public Object get(String key) {
        return key == null ? null : state.get(key);
    }

    /** Forgets one value and returns it (null when none was kept). */
    public Object remove(String key) {
        return key == null ? null : state.remove(key);
    }

    public void reset() {
        state.clear();
    }
}

package com.meituan.qcs.r.android.log;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects key/value parameters for a log line or an event.
 */
public class ParamsBuilder {

    private final Map<String, Object> params = new HashMap<>();

    public ParamsBuilder put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Map<String, Object> build() {
        return new HashMap<>(params);
    }
}

package com.meituan.sankuai.navisdk.utils;

import java.util.Map;

/**
 * Null-safe map access.
 */
public class MapUtils {

    private MapUtils() {
    }

    public static <K, V> V get(Map<K, V> map, K key) {
        return map == null ? null : map.get(key);
    }
}

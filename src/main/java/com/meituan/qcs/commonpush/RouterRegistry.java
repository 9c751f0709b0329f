package com.meituan.qcs.commonpush;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Push type name to the bean class its payload is parsed into. A later registration of the same
 * name replaces the earlier one.
 */
public class RouterRegistry {
    private static final Map<String, Class<?>> TYPES = new ConcurrentHashMap<>();
    private static final Gson GSON = new Gson();

    public static void register(String pushType, Class<?> beanClass) {
        if (TextUtils.isEmpty(pushType) || beanClass == null) {
            return;
        }
        TYPES.put(pushType, beanClass);
    }

    public static Class<?> getBeanClass(String pushType) {
        return pushType == null ? null : TYPES.get(pushType);
    }

    /** The payload read into the bean registered for its type; null for an unknown type or bad JSON. */
    public static Object parse(String pushType, String payloadJson) {
        Class<?> beanClass = getBeanClass(pushType);
        if (beanClass == null || payloadJson == null) {
            return null;
        }
        try {
            return GSON.fromJson(payloadJson, beanClass);
        } catch (Exception e) {
            return null;
        }
    }
}

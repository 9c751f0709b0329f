package com.meituan.qcs.r.module.flutter.jsonconvert;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Turns JSON and beans into the maps and lists the Flutter channels carry.
 */
public final class JsonConverter {

    public static final Type TYPE_TOKEN_MAP = new TypeToken<Map<String, Object>>() {
    }.getType();

    public static final Type TYPE_TOKEN_LIST = new TypeToken<List<Object>>() {
    }.getType();

    private static final Gson GSON = new Gson();

    private JsonConverter() {
    }

    public static <T> T fromJson(JsonElement element, Type type) {
        return GSON.fromJson(element, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /** A bean's fields as a map (through its JSON form); null gives null. */
    public static Map<String, Object> beanToMap(Object bean) {
        if (bean == null) {
            return null;
        }
        return GSON.fromJson(GSON.toJsonTree(bean), TYPE_TOKEN_MAP);
    }
}

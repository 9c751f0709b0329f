package com.meituan.qcs.r.plugins.jsonconvert;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Turns the maps a Flutter channel delivers into typed beans, through their JSON form.
 */
public class JsonConverter {
    private static final Gson GSON = new Gson();

    public static <T> T convert(Map map, Class<T> clazz) {
        if (map == null) {
            return null;
        }
        return GSON.fromJson(GSON.toJsonTree(map), clazz);
    }
}

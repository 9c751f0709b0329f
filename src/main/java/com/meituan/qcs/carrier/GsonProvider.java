package com.meituan.qcs.carrier;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Carrier 上报用的 Gson：只写出带 @Expose 的字段。
 */
public class GsonProvider {
    private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    public static Gson getGson() {
        return GSON;
    }
}

package com.meituan.qcs.android.location.client.report;

import com.google.gson.Gson;

/**
 * Gives the location reports their JSON converter.
 */
public class OrderListContract {

    public interface JsonConverter {
        String toJson(Object object);
    }

    private static final Gson GSON = new Gson();

    private static volatile JsonConverter sConverter = new JsonConverter() {
        @Override
        public String toJson(Object object) {
            return GSON.toJson(object);
        }
    };

    public static JsonConverter getJsonConverter() {
        return sConverter;
    }
}

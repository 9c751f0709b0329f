package com.meituan.android.common.holmes.util;

import com.google.gson.Gson;

/**
 * The one Gson instance Holmes serializes its payloads with.
 */
public class GsonProvider {
    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }
}

package com.meituan.qcs.r.module.tools;

import com.google.gson.Gson;

/** The modules' shared Gson. */
public final class GsonProvider {

    private static final Gson GSON = new Gson();

    private GsonProvider() {
    }

    public static Gson getGson() {
        return GSON;
    }
}

package com.meituan.qcsr.android.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.qcsr.android.model.push.PushMsg;
import com.meituan.qcsr.android.model.push.PushMsgDeserializer;

/**
 * The one Gson used for responses and push messages.
 */
public final class GsonHolder {

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(PushMsg.class, new PushMsgDeserializer())
            .create();

    private GsonHolder() {
    }

    public static Gson getGson() {
        return GSON;
    }
}

package com.dianping.base.push.pushservice.dp.impl3v8;

import android.content.Context;

import com.dianping.base.push.pushservice.PushService;

import org.json.JSONObject;

/**
 * Hands a pass-through message (one that shows no notification) to the app's push handler.
 */
public class PassThroughHandler {

    public static void handle(Context context, JSONObject message) {
        if (message == null) {
            return;
        }
        PushService.deliverMessage(message.toString());
    }
}

package com.dianping.base.push.pushservice.util;

import android.content.Context;

import com.dianping.base.push.pushservice.PushService;

/**
 * Starts the push connection from a vendor-started component (e.g. the Meizu service).
 */
public class PushServiceInitializer {

    public static void initialize(Context context) {
        if (context == null || PushService.isStarted()) {
            return;
        }
        PushService.start(context.getApplicationContext());
    }
}

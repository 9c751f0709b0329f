/*
 * Stand-in for the OPPO push SDK's PushService: a service the push client starts with a message;
 * "type" 4103 is an app message (extra "content"), anything else a command message.
 */
package com.coloros.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    public static final int TYPE_APP_MESSAGE = 4103;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String content = intent.getStringExtra("content");
            if (intent.getIntExtra("type", TYPE_APP_MESSAGE) == TYPE_APP_MESSAGE) {
                a(this, new com.coloros.mcssdk.mode.a(content));
            } else {
                a(this, new com.coloros.mcssdk.mode.g(content));
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** An app message arrived. */
    public void a(Context context, com.coloros.mcssdk.mode.a message) {
    }

    /** A command message arrived. */
    public void a(Context context, com.coloros.mcssdk.mode.g message) {
    }
}

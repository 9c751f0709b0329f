/*
 * Stand-in for the vivo push SDK's OpenClientPushMessageReceiver: reads the push client's
 * broadcasts, "reg_id" for a new registration id, "custom_content"/"msg_id" for a clicked
 * notification.
 */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.c_2;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("reg_id")) {
            a(context, intent.getStringExtra("reg_id"));
        } else if (intent.hasExtra("custom_content")) {
            c_2 message = new c_2();
            message.s = intent.getStringExtra("custom_content");
            message.v = intent.getLongExtra("msg_id", 0L);
            a_(context, message);
        }
    }

    /** A notification was clicked. */
    public void a_(Context context, c_2 message) {
    }

    /** The device got a (new) registration id. */
    public void a(Context context, String regId) {
    }
}

/*
 * Stand-in for the Huawei push agent's PushReceiver: a broadcast receiver that reads the push
 * agent's broadcasts (token, message, event) and hands each to its callback.
 */
package com.huawei.android.pushagent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {
    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_MESSAGE = "com.huawei.android.push.intent.RECEIVE";
    public static final String ACTION_EVENT = "com.huawei.intent.action.PUSH";

    /** What happened to a notification or the connection. */
    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN, PLUGINRSP
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        switch (intent.getAction()) {
            case ACTION_TOKEN:
                onToken(context, intent.getStringExtra("device_token"), extras);
                break;
            case ACTION_MESSAGE:
                byte[] msg = intent.getByteArrayExtra("msg_data");
                if (msg != null) {
                    onPushMsg(context, msg, extras);
                }
                break;
            case ACTION_EVENT:
                String name = intent.getStringExtra("event_type");
                Event event = Event.NOTIFICATION_OPENED;
                if (name != null) {
                    try {
                        event = Event.valueOf(name);
                    } catch (IllegalArgumentException ignored) {
                        // unknown event names count as an opened notification
                    }
                }
                onEvent(context, event, extras);
                break;
            default:
                break;
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}

package com.meituan.qcsr.android.push;

import android.content.Context;
import android.content.Intent;

import com.dianping.base.push.pushservice.PushService;

/**
 * The app's handler of the push channel: each pass-through message, new token and status change is
 * sent on as a broadcast to this app's receivers (PushReceiver and PushStatusReceiver), limited to
 * this package.
 */
public class PushMessageHandler implements PushService.MessageHandler {

    public static final String ACTION_PASS_THROUGH = "com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE";
    public static final String ACTION_TOKEN = "com.dianping.dpmtpush.RECEIVE_TOKEN";
    public static final String ACTION_STATUS = "com.dianping.dpmtpush.RECEIVE_STATUS";

    private final Context context;

    public PushMessageHandler(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    @Override
    public void onToken(Context ctx, String token) {
        Intent intent = new Intent(ACTION_TOKEN);
        intent.putExtra("token", token);
        send(intent);
    }

    @Override
    public void onPassThroughMessage(Context ctx, String message) {
        Intent intent = new Intent(ACTION_PASS_THROUGH);
        intent.putExtra("message", message);
        send(intent);
    }

    @Override
    public void onStatusChanged(Context ctx, int status) {
        Intent intent = new Intent(ACTION_STATUS);
        intent.putExtra("status", status);
        send(intent);
    }

    private void send(Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}

package com.dianping.base.push.pushservice;

import android.content.Context;

import com.dianping.base.push.pushservice.util.PushClock;

import org.json.JSONObject;

/**
 * Keeps a vendor channel's token (4 Huawei, 6 OPPO, 9 vivo, …) under the key that channel's
 * receiver compares with, and sends it to the push report service bound to the own token.
 */
public class PushTokenReporter {
    private final Context context;

    private PushTokenReporter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushTokenReporter getInstance(Context context) {
        return new PushTokenReporter(context);
    }

    static String keyOf(int channel) {
        switch (channel) {
            case 4:
                return "hwPushToken";
            case 9:
                return "vivoPushId";
            default:
                return "pushToken_" + channel;
        }
    }

    public void report(int channel, String token) {
        reportToken(channel, token);
    }

    public void reportToken(int channel, String token) {
        PreferenceUtils.getInstance(context).setString(keyOf(channel), token);
        JSONObject body = new JSONObject();
        try {
            body.put("pushchannel", channel);
            body.put("thirdtoken", token);
            String own = DpPushHelper.getToken(context);
            body.put("token", own == null ? "" : own);
            body.put("time", PushClock.currentTime(context));
        } catch (Exception e) {
            PushLog.error("PushTokenReporter", e.toString());
        }
        PushReportSender.getInstance(context).send(body.toString());
    }
}

package com.dianping.base.push.pushservice;

import android.content.Context;

import com.dianping.base.push.pushservice.util.PushClock;

import org.json.JSONObject;

/**
 * Builds one delivery report: the status code (101 received, 102 duplicate, 103 expired, 201
 * clicked), the message's ids and channel, the app and the time.
 */
public class PushReportBuilder {

    public static String build(Context context, int status, JSONObject data) {
        JSONObject report = new JSONObject();
        try {
            report.put("status", status);
            report.put("package", context.getPackageName());
            report.put("time", PushClock.currentTime(context));
            String token = DpPushHelper.getToken(context);
            report.put("token", token == null ? "" : token);
            if (data != null) {
                java.util.Iterator<String> keys = data.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    report.put(key, data.opt(key));
                }
            }
        } catch (Exception e) {
            PushLog.error("PushReportBuilder", e.toString());
        }
        return report.toString();
    }
}

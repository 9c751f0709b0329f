/*
 * Handles the broadcast sent when a push notification is tapped. onReceive takes the wrapped
 * Intent from the realIntent extra, launches it, and only after a successful launch passes the
 * jsonMsg extra to reportNotificationClick, which builds a click report for PushReporter. Each
 * method first offers the call to a patch through quickRedirect and PatchProxy, and runs its own
 * body only when no patch supports it.
 */
package com.dianping.base.push.pushservice;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class NotificationClickReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect quickRedirect;

    private void reportNotificationClick(Context context, int eventCode, String jsonMsg) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{context, new Integer(eventCode), jsonMsg}, this, quickRedirect, false, 997)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, new Integer(eventCode), jsonMsg}, this, quickRedirect, false, 997);
            return;
        }
        // Parse failures are logged and the report is still sent with only the fields added before
        // the failure, so a message that does not parse yields an empty object.
        JSONObject reportData = new JSONObject();
        try {
            JSONObject message = new JSONObject(jsonMsg);
            reportData.put("groupid", message.optString("groupid", ""));
            reportData.put("pushmsgid", message.optString("pushmsgid", ""));
            // A message without pushchannel reports type 1.
            reportData.put("type", message.optInt("pushchannel", 1));
        } catch (Exception e) {
            PushLog.error(NotificationClickReceiver.class.getSimpleName(), e.toString());
        }
        PushReporter.getInstance(context).report(PushReportBuilder.build(context, eventCode, reportData));
    }

    @Override
    @TargetApi(11)
    public void onReceive(Context context, Intent intent) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{context, intent}, this, quickRedirect, false, 996)) {
            Intent realIntent = (Intent) intent.getParcelableExtra("realIntent");
            if (realIntent != null) {
                try {
                    // If the launch throws, the error is swallowed and no click is reported; a
                    // missing realIntent likewise ends with no launch and no report.
                    context.startActivity(realIntent);
                    reportNotificationClick(context, 201, intent.getStringExtra("jsonMsg"));
                    return;
                } catch (Throwable t) {
                    return;
                }
            } else {
                return;
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{context, intent}, this, quickRedirect, false, 996);
        }
    }
}

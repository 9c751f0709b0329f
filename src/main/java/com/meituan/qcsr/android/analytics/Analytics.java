package com.meituan.qcsr.android.analytics;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.model.push.PushMsg;
import com.meituan.qcsr.android.report.EventReporter;
import com.meituan.qcsr.android.ui.workbench.MainActivity;

/**
 * Push messages the user should see: each is reported as an arrival and shown as a notification
 * with its title and content. Without an intent of its own, a tap opens the workbench.
 */
public final class Analytics {

    private Analytics() {
    }

    public static void track(Context context, PushMsg message) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        track(context, message, pi, NotificationCompat.PRIORITY_DEFAULT);
    }

    public static void track(Context context, PushMsg message, PendingIntent contentIntent, int priority) {
        if (message == null) {
            return;
        }
        EventReporter.report("push_arrive_" + (message.pushmsgid == null ? "" : message.pushmsgid));
        if (TextUtils.isEmpty(message.title) && TextUtils.isEmpty(message.content)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notify_text)
                .setContentTitle(TextUtils.isEmpty(message.title) ? context.getString(R.string.app_name) : message.title)
                .setContentText(message.content)
                .setPriority(priority)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        int id = TextUtils.isEmpty(message.pushmsgid) ? (int) System.currentTimeMillis() : message.pushmsgid.hashCode();
        manager.notify(id, builder.build());
    }
}

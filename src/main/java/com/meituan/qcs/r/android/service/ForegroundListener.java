package com.meituan.qcs.r.android.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.android.R;

/**
 * Keeps {@link OnRoadService} in the foreground with an ongoing notification from its creation to
 * its end, so the system does not stop it while the driver works. The text tells whether the
 * driver is taking orders.
 */
public class ForegroundListener implements OnRoadService.ServiceListener {

    static final String CHANNEL_ID = "com.meituan.qcs.r.android.service_onroad_channel";
    static final int NOTIFICATION_ID = 1;

    @Override
    public void onServiceCreated(Service service) {
        if (OnRoadService.shouldStartForeground()) {
            createChannel(service);
        }
        service.startForeground(NOTIFICATION_ID, buildNotification(service, false));
        Logger.log(OnRoadService.getLogTag(), "start_foreground");
    }

    @Override
    public void onWorkStatusChanged(Service service, boolean working) {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(NOTIFICATION_ID, buildNotification(service, working));
        }
    }

    @Override
    public void onServiceDestroyed(Service service) {
        stopForeground(service);
    }

    /** Drops the foreground state and its notification. */
    public static void stopForeground(Service service) {
        service.stopForeground(true);
    }

    private static void createChannel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.onroad_service_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
    }

    private static android.app.Notification buildNotification(Context context, boolean working) {
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notify_text)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(working ? R.string.onroad_service_working
                        : R.string.onroad_service_not_working))
                .setOngoing(true)
                .build();
    }
}

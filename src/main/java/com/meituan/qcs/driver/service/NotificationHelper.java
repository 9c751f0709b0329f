package com.meituan.qcs.driver.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;

/**
 * Removes the on-road service's notifications (the strategies use ids 16 to 20).
 */
public class NotificationHelper {
    static final int FIRST_ID = 16;
    static final int LAST_ID = 20;

    public static void cancelNotification(Service service) {
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        for (int id = FIRST_ID; id <= LAST_ID; id++) {
            nm.cancel(id);
        }
    }
}

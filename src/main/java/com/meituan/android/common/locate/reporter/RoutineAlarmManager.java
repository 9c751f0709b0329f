/*
 * Schedules a one-shot wakeup alarm that broadcasts a package-scoped intent after a configured
 * interval. Each updateAlarm call first cancels the pending intent stored by the previous call. It
 * then reschedules only if the config preferences exist and "enable_report" is true, so otherwise
 * the alarm stays off. The static pending intent is shared across calls, and synchronization keeps
 * one call's cancel and reschedule from interleaving with another's.
 */
package com.meituan.android.common.locate.reporter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RoutineAlarmManager {
    /**
     * Two hours in milliseconds (2*60*60*1000 = 7,200,000), used when the preferences hold no
     * "interval" value.
     */
    private final static int DEFAULT_INTERVAL_TIME = 2 * 60 * 60 * 1000;
    private static final int ALARMPENDINGID = 11100;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the last scheduled broadcast so the next update can cancel it.
     */
    private static PendingIntent pendingIntent = null;

    //更新定时器
    public synchronized static void updateAlarm(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = RoutineAlarmManager.changeQuickRedirect;
        // 热修复补丁存在时交给补丁处理
        if (PatchProxy.isSupport(args, null, redirect, true, "4f21b473dbfabef830c4e444e8959771",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "4f21b473dbfabef830c4e444e8959771");
            return;
        }
        if (context == null) {
            LogUtils.d("RoutineAlarmManager updateAlarm context null");
            return;
        }
        SharedPreferences sharedPreferences = ConfigCenter.getConfigSharePreference(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // remove first
        if (pendingIntent != null) {
            // Cancelling comes before the config checks, so disabling reporting or missing
            // preferences still stops an alarm set earlier; a failure here is only logged.
            try {
                alarmManager.cancel(pendingIntent);
            } catch (Throwable e) {
                LogUtils.log(RoutineAlarmManager.class, e);
            }
        }

        if (sharedPreferences == null) {
            LogUtils.d("RoutineAlarmManager updateAlarm sharedPreferences null");
            return;
        }
        if (!sharedPreferences.getBoolean("enable_report", false)) {
            LogUtils.d("RoutineAlarmManager updateAlarm sharedPreferences" +
                    " sharedPreferences.getBoolean(ConfigCenter.ENABLE_REPORT, false) " +
                    sharedPreferences.getBoolean("enable_report", false));
            return;
        }
        // Time since boot, including sleep, matches the ELAPSED_REALTIME_WAKEUP clock used below,
        // so wall-clock changes do not move the trigger.
        long current_time = SystemClock.elapsedRealtime();
        Intent intent = new Intent("com.meituan.android.common.locate.reporter");
        // Restricting the intent to this package limits the broadcast to this app's receivers.
        intent.setPackage(context.getPackageName());
        try {
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            //计算下一次触发的时间
            long next_start = current_time + sharedPreferences.getLong("interval", DEFAULT_INTERVAL_TIME);
            LogUtils.d("RoutineAlarmManager current_time " + current_time + " next_start " + next_start);

            // Fires once and wakes the device. For example, 1,000,000 ms since boot with no stored
            // interval gives 8,200,000. Any further alarm needs another updateAlarm call.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, next_start, pendingIntent);
        } catch (Exception e) {
            // Failures creating the intent or setting the alarm are only logged, and the method
            // returns normally.
            LogUtils.d("RoutineAlarmManager exception: " + e.getMessage());
        }
    }
}

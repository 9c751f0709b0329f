/*
 * Keeps a started, unbound service that tracks location according to a work status passed in each
 * start intent. Each start command swaps the foreground controller (notification-backed when
 * working, no-op otherwise) and restarts tracking. When working it requests continuous gps
 * updates; otherwise a daemon timer posts a single-location request to the main-thread handler
 * every 60 seconds. Fixes are recorded by the road recorder and reposted on the event bus, and app
 * foreground/background callbacks show or hide the notification through the current controller. A
 * user change event or stop() ends the service, and onDestroy undoes the registrations made in
 * onCreate and also releases location updates and the timer.
 */
package com.meituan.qcsr.android.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.lifecycle.ActivityLifecycleTracker;
import com.meituan.qcsr.android.lifecycle.AppForegroundListener;
import com.meituan.qcsr.android.location.LocationInfo;
import com.meituan.qcsr.android.location.LocationListener2;
import com.meituan.qcsr.android.location.LocationManager2;
import com.meituan.qcsr.android.util.EventBusHelper;
import com.meituan.qcsr.android.util.LogTagUtil;
import com.meituan.qcsr.android.model.busevent.UserChangedEvent;
import com.meituan.qcsr.android.report.NetLocationCollector;
import com.meituan.qcsr.android.ui.workbench.MainActivity;
import com.squareup.otto.Subscribe;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <p/>
 * 功能：定位追踪、位置记录与前台通知展示
 */
public class OnRoadService extends Service implements AppForegroundListener, LocationListener2 {
    private static final String TAG = LogTagUtil.getTag(OnRoadService.class);
    /**
     * Key of the boolean extra read in onStartCommand; a missing extra is read as false, meaning
     * idle mode.
     */
    private static final String EXTRA_WORK_STATUS = "extra_work_status";

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only, so clients cannot bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Lets showForeground/hideForeground toggle the notification as the app moves to and from
        // the foreground; removed again in onDestroy.
        ActivityLifecycleTracker.getInstance().addForegroundListener(this);
        roadRecorder = new RoadRecorder();
        locationCollector = new NetLocationCollector();
        EventBusHelper.getInstance().register(this);
        // The handler binds to the thread running onCreate, so location requests posted from the
        // timer's background thread run on that thread.
        handler = new Handler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        roadRecorder.stop();
        locationCollector.stop();
        // locationManager stays null if no start command with an intent ever arrived.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        ActivityLifecycleTracker.getInstance().removeForegroundListener(this);
        EventBusHelper.getInstance().unregister(this);
        // Drops a locationTask that a timer tick posted but that has not run yet.
        handler.removeCallbacks(locationTask);
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After a sticky restart the intent is null, so the fresh instance keeps the idle
        // controller and starts no tracking.
        if (intent != null) {
            boolean workStatus = intent.getBooleanExtra(EXTRA_WORK_STATUS, false);
            if (workStatus) {
                foregroundController = new NotificationForegroundController(this);
            } else {
                // Hiding before the swap ends any foreground mode a previous notification
                // controller started; on the idle controller this is a no-op.
                foregroundController.hideNotification();
                foregroundController = new IdleForegroundController();
            }
            updateLocationTracking(workStatus);
        }

        // START_STICKY asks the system to recreate the service after it is killed, then redeliver
        // a null intent.
        return START_STICKY;
    }

    @Subscribe
    public void onUserChanged(UserChangedEvent userChangedEvent) {
        // Stopped here before stopSelf; onDestroy then calls stop on both a second time.
        roadRecorder.stop();
        locationCollector.stop();
        stopSelf();
    }

    //*****************************************************
    // 打开、开启、启动
    //*****************************************************

    public static void launch(Context context, boolean workStatus) {
        start(context, workStatus);
    }

    public static void start(Context context, boolean workStatus) {
        Intent intent = new Intent(context, OnRoadService.class);
        intent.putExtra(EXTRA_WORK_STATUS, workStatus);
        try {
            // startService can throw, for example when background starts are not allowed; the
            // exception is swallowed, so callers never see a failure.
            context.startService(intent);
        } catch (Exception e) {
            // do nothing
        }
    }

    //说明：停止service
    public static void stop(Context context) {
        Intent intent = new Intent(context, OnRoadService.class);
        context.stopService(intent);
    }

    private void updateLocationTracking(boolean workStatus) {
        // The singleton is fetched on the first start command; later calls first remove this
        // service's existing updates so continuous gps updates do not survive a switch to idle
        // mode.
        if (locationManager == null) {
            locationManager = LocationManager2.getInstance();
        } else {
            locationManager.removeUpdates(this);
        }

        // 接单状态下持续GPS定位，否则每分钟定位一次
        if (workStatus) {
            // Work mode passes "gps", 3 * 1000 = 3000 and 10 as the provider, interval and
            // distance arguments, then cancels the idle-mode timer so the two schedules do not
            // overlap.
            locationManager.requestLocationUpdates("gps", 3 * 1000, 10, this);
            if (timer != null) {
                timer.cancel();
            }
        } else {
            scheduleLocationPosts();
        }

        // Stop-then-start restarts the road recorder on every mode change; the collector is
        // started on each call without a preceding stop.
        roadRecorder.stop();
        roadRecorder.start();
        locationCollector.start();
    }

    private void scheduleLocationPosts() {
        // Cancelling the old timer keeps a single schedule when several idle commands arrive in a
        // row.
        if (timer != null) {
            timer.cancel();
        }
        // true makes the timer thread a daemon, so it does not keep the process alive on its own.
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // run() executes on the timer thread, so the request is handed to the handler's
                // thread; with delay 0 and period 60000 ms the first post is immediate, then one
                // each minute.
                handler.post(locationTask);
            }
        }, 0, 60000L);
    }

    /**
     * 发起一次定位请求
     */
    private Runnable locationTask = new Runnable() {
        @Override
        public void run() {
            // Asks for one fix with 1000L as the argument; the result arrives through
            // onLocationChanged.
            locationManager.requestSingleLocation(1000L, OnRoadService.this);
        }
    };


    //*****************************************************
    // 前台展现(showForeground)、关闭展现(hideForeground)
    //*****************************************************

    @Override
    public void showForeground() {
        // With the idle controller this does nothing; with the notification controller the service
        // enters the foreground.
        foregroundController.showNotification();
    }

    @Override
    public void hideForeground() {
        foregroundController.hideNotification();
    }

    //*****************************************************
    // 定位回调、定位更改状态
    //*****************************************************

    /**
     * 定位获得的回调
     *
     * @param locationInfo 定位位置信息
     */
    @Override
    public void onLocationChanged(LocationInfo locationInfo) {
        // Fixes from both continuous and single requests land here, are recorded, and the
        // LocationInfo itself is posted to bus subscribers.
        roadRecorder.record(locationInfo);
        //通过事件总线分发定位
        EventBusHelper.getInstance().post(locationInfo);
    }

    /**
     * 定位状态变化的回调
     */
    @Override
    public void onStatusChanged(String provide, int status, String extras) {
        // Only forwarded; both controllers defined here ignore it.
        foregroundController.onStatusChanged(provide, status);
    }


    /**
     * Swapped by onStartCommand so the lifecycle and location callbacks can call it without
     * checking the work status.
     */
    interface ForegroundController {
        void showNotification();

        void hideNotification();

        void onStatusChanged(String provide, int status);
    }


    /**
     * The builder is reused across shows, and each show overwrites its title, text and content
     * intent.
     */
    private static class NotificationForegroundController implements ForegroundController {
        private NotificationForegroundController(Service service) {
            this.service = service;
            notificationBuilder = new NotificationCompat.Builder(service);
        }

        @Override
        public void showNotification() {
            Intent intent = new Intent();
            // Tapping the notification opens MApplication.getActivityClass() when it is non-null,
            // otherwise MainActivity.
            Class clazz = MApplication.getActivityClass();
            if (clazz != null) {
                intent.setClass(service, clazz);
            } else {
                intent.setClass(service, MainActivity.class);
            }
            // Together these bring an existing instance of the target activity to the front and
            // close activities above it, instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Seconds since the epoch, truncated to int, serve as both the PendingIntent request
            // code and the notification id; e.g. 5,000,123 ms gives 5000.
            int requestCode = (int) (System.currentTimeMillis() / 1000);
            PendingIntent contentIntent = PendingIntent.getActivity(service, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            final String title = service.getString(R.string.app_name);
            final String content = "服务运行中";
            notificationBuilder.setContentTitle(title)
                    .setContentText(content)
                    .setContentIntent(contentIntent);

            notificationBuilder.setSmallIcon(R.drawable.ic_notify_text);
            notificationBuilder.setColor(service.getResources().getColor(R.color.colorPrimary));

            // The service stays in the foreground with this notification until hideNotification
            // calls stopForeground(true), which also removes the notification.
            service.startForeground(requestCode, notificationBuilder.build());
        }

        @Override
        public void hideNotification() {
            service.stopForeground(true);
        }

        @Override
        public void onStatusChanged(String provide, int status) {
        }

        private Service service;
        private NotificationCompat.Builder notificationBuilder;
    }

    /**
     * Every method is a no-op, so callbacks have no effect outside work mode.
     */
    private static class IdleForegroundController implements ForegroundController {
        @Override
        public void showNotification() {
        }

        @Override
        public void hideNotification() {
        }

        @Override
        public void onStatusChanged(String provide, int status) {
        }
    }


    /**
     * Starts idle so callbacks that arrive before the first start command are harmless.
     */
    private ForegroundController foregroundController = new IdleForegroundController();

    private LocationManager2 locationManager;
    private RoadRecorder roadRecorder;
    private NetLocationCollector locationCollector;
    private Handler handler;
    /**
     * Non-null only once idle mode has scheduled location posts.
     */
    private Timer timer;

}

/*
 * Chooses and caches the foreground-notification behaviour for a long-running service. getStrategy
 * reads network availability, whether an on-going order exists, the user's duty flag and the rest
 * state, and maps them to one of six integer ids. getStrategyById turns the id into a strategy
 * object, creating it on first use and caching it. Five strategies share StrategyAdapter, which
 * builds a notification from a subclass's id, priority and title and puts the service in the
 * foreground; the sixth only takes the service out of the foreground. Methods that open with a
 * PatchProxy check hand the call to a patch when isSupport reports one, and otherwise run their
 * own body.
 */
package com.meituan.qcs.driver.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.meituan.android.time.TimeUtils;
import com.meituan.qcs.logger.AppLogger;
import com.meituan.qcs.magnet.Magnet;
import com.meituan.qcs.r.android.module.net.state.NetworkStateUtils;
import com.meituan.qcs.r.driverrest.DriverRestManager;
import com.meituan.qcs.r.module.homepage.api.IMainActivityRouter;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.module.splash.api.SplashRouter;
import com.meituan.qcs.r.module.toolkit.ToolkitContext;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class ServiceStrategyFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These ids are only keys into strategyCache and the if-chain in getStrategyById, so a new id
     * needs its own branch there as well as a case in getStrategy.
     */
    private static final int STRATEGY_RECONNECT = 1;
    private static final int STRATEGY_TRIP = 2;
    private static final int STRATEGY_RUNNING = 3;
    private static final int STRATEGY_LISTENING = 4;
    private static final int STRATEGY_IDLE = 5;
    private static final int STRATEGY_NONE = 6;

    private static IMainActivityRouter mainActivityRouter = Magnet.getService(IMainActivityRouter.class);

    /**
     * Filled lazily by getStrategyById and never cleared, so there is at most one instance per id.
     * Any Service a strategy stored in its service field stays referenced from here.
     */
    private static Map<Integer, ServiceStrategy> strategyCache = new HashMap<>();

    /**
     * True on API 26 and later. StrategyAdapter.startForeground uses it to decide whether to
     * measure how long reaching the foreground took.
     */
    public static boolean shouldCheckForegroundTimeout() {
        return isOreoOrLater();
    }

    // Picks the strategy from network state, ongoing order, duty and rest state.
    public static ServiceStrategy getStrategy(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "b57d5b6df530061307aeb58d935f7a30", 4611686018427387904L)) {
            return (ServiceStrategy) PatchProxy.accessDispatch(args, null, redirect, true, "b57d5b6df530061307aeb58d935f7a30");
        }
        // Reconnect is the default and is kept whenever the network is unavailable, so it outranks
        // every other state. For example, no network during a trip still yields the reconnect
        // strategy.
        int id = STRATEGY_RECONNECT;
        if (NetworkStateUtils.isNetworkAvailable(context)) {
            // An on-going order wins over both duty and rest state.
            if (GoingOrderManager.getInstance().hasOrder(OrderType.TYPE_ON_GOING)) {
                id = STRATEGY_TRIP;
            } else if (UserManager.getInstance().getUser().isOnDuty()) {
                // For example, on duty with isResting true gives id 3 (running), and on duty while
                // not resting gives id 4 (listening).
                id = DriverRestManager.getInstance().isResting() ? STRATEGY_RUNNING : STRATEGY_LISTENING;
            } else if (isOreoOrLater()) {
                // Off duty with no order: on API 26+ the idle strategy still shows a low-priority
                // notification. Older releases get the no-op strategy, which only leaves the
                // foreground.
                id = STRATEGY_IDLE;
            } else {
                id = STRATEGY_NONE;
            }
        }
        return getStrategyById(id);
    }

    /**
     * Returns the cached instance for id, or builds and caches it. An id outside 1–6 matches no
     * branch and returns null.
     */
    private static ServiceStrategy getStrategyById(int id) {
        Object[] args = {new Integer(id)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "3cc0af30c929b254d6c54bf5c6b18131", 4611686018427387904L)) {
            return (ServiceStrategy) PatchProxy.accessDispatch(args, null, redirect, true, "3cc0af30c929b254d6c54bf5c6b18131");
        }
        ServiceStrategy strategy = strategyCache.get(id);
        if (strategy == null) {
            if (id == STRATEGY_RECONNECT) {
                strategy = new ReconnectStrategy();
            } else if (id == STRATEGY_TRIP) {
                strategy = new TripStrategy();
            } else if (id == STRATEGY_RUNNING) {
                strategy = new RunningStrategy();
            } else if (id == STRATEGY_LISTENING) {
                strategy = new ListeningStrategy();
            } else if (id == STRATEGY_IDLE) {
                strategy = new IdleStrategy();
            } else if (id == STRATEGY_NONE) {
                strategy = new NoopStrategy();
            }
            // Only a strategy that was built gets cached, so an unknown id misses the cache on
            // every call.
            if (strategy != null) {
                strategyCache.put(id, strategy);
            }
        }
        return strategy;
    }

    private static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * Used while the network is unavailable, with high priority.
     */
    private static class ReconnectStrategy extends StrategyAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Each notifying strategy has its own id between 16 and 20, and startForeground posts its
         * notification under that id.
         */
        public static final int NOTIFICATION_ID = 19;

        /**
         * Private, so instances come only from getStrategyById, which caches them.
         */
        private ReconnectStrategy() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "09ca6d2cdcaebdc2467083854261c10d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "09ca6d2cdcaebdc2467083854261c10d");
            }
        }

        @Override
        public int getNotificationId() {
            return NOTIFICATION_ID;
        }

        @Override
        public int getPriority() {
            return Notification.PRIORITY_HIGH;
        }

        @Override
        public String getTitle() {
            return "已掉线 重连中";
        }
    }

    /**
     * Chosen whenever the network is up and an on-going order exists, regardless of duty state.
     */
    private static class TripStrategy extends StrategyAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final int NOTIFICATION_ID = 18;

        private TripStrategy() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "626b9a9df35aa34df04b52610cf385f5", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "626b9a9df35aa34df04b52610cf385f5");
            }
        }

        @Override
        public int getNotificationId() {
            return NOTIFICATION_ID;
        }

        @Override
        public int getPriority() {
            return Notification.PRIORITY_HIGH;
        }

        @Override
        public String getTitle() {
            return "行程中 请您注意安全";
        }
    }

    /**
     * Chosen for an on-duty user whose rest state is on.
     */
    private static class RunningStrategy extends StrategyAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final int NOTIFICATION_ID = 20;

        private RunningStrategy() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "bcebbb9973bf9136b7d7dc0b7ad0dba4", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "bcebbb9973bf9136b7d7dc0b7ad0dba4");
            }
        }

        @Override
        public int getNotificationId() {
            return NOTIFICATION_ID;
        }

        @Override
        public int getPriority() {
            return Notification.PRIORITY_HIGH;
        }

        @Override
        public String getTitle() {
            return "服务运行中";
        }
    }

    /**
     * Chosen for an on-duty user who is not resting and has no on-going order.
     */
    private static class ListeningStrategy extends StrategyAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final int NOTIFICATION_ID = 16;

        private ListeningStrategy() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "410bd2cba02c43c29bce09f297db82d9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "410bd2cba02c43c29bce09f297db82d9");
            }
        }

        @Override
        public int getNotificationId() {
            return NOTIFICATION_ID;
        }

        @Override
        public int getPriority() {
            return Notification.PRIORITY_HIGH;
        }

        @Override
        public String getTitle() {
            return "听单中 订单马上就来";
        }
    }

    /**
     * Reached only on API 26+ when the user is off duty with no order. It is the only strategy
     * with low priority.
     */
    private static class IdleStrategy extends StrategyAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final int NOTIFICATION_ID = 17;

        private IdleStrategy() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "6db8087569391ad95b470755da31485f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "6db8087569391ad95b470755da31485f");
            }
        }

        @Override
        public int getNotificationId() {
            return NOTIFICATION_ID;
        }

        @Override
        public int getPriority() {
            return Notification.PRIORITY_LOW;
        }

        @Override
        public String getTitle() {
            return "点击出车 开始听单";
        }
    }

    /**
     * Used below API 26 when the user is off duty with no order. It posts no notification, and its
     * startForeground takes the service out of the foreground and removes the notification.
     */
    private static class NoopStrategy implements ServiceStrategy {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void startForeground(Service service) {
            Object[] args = {service};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "53776a31af4d4860219407c5268a5b05", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "53776a31af4d4860219407c5268a5b05");
                return;
            }
            service.stopForeground(true);
        }

        @Override
        public void stopForeground(Service service) {
            // There is nothing to undo here, because startForeground never posted a notification.
            Object[] args = {service};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "b4d295d2e4ab7a0fdfcb378b1ebc2cf0", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "b4d295d2e4ab7a0fdfcb378b1ebc2cf0");
            }
        }
    }

    /**
     * Template for the notifying strategies. Subclasses supply the id, priority and title, and
     * startForeground combines them with the app name, primary colour, small icon and a launch
     * intent.
     */
    private static abstract class StrategyAdapter implements ServiceStrategy {
        private static final String TAG = "StrategyAdapter";
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set at the start of startForeground. getAppName and getPrimaryColor read it, so they
         * must run only after startForeground has set it.
         */
        protected Service service;
        /**
         * Looked up once in the constructor. When it is null, no small icon is set on the
         * notification.
         */
        private OnRoadServiceConfig serviceConfig;
        public SplashRouter splashRouter;

        public abstract int getNotificationId();

        public abstract int getPriority();

        public abstract String getTitle();

        private StrategyAdapter() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "18faa9e1d47d8c86dcd5b56ebcc47f8b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "18faa9e1d47d8c86dcd5b56ebcc47f8b");
                return;
            }
            // Because instances are cached per id, each strategy resolves these services at most
            // once.
            this.serviceConfig = Magnet.getService(OnRoadServiceConfig.class);
            this.splashRouter = Magnet.getService(SplashRouter.class);
        }

        public String getAppName() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "87e119a2abf7d74dd8d2247dfbf62f57", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(args, this, redirect, false, "87e119a2abf7d74dd8d2247dfbf62f57");
            }
            return this.service.getString(R.string.app_name);
        }

        public int getPrimaryColor() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "b72dddeadd07b59c354d2cae4fae158d", 4611686018427387904L)) {
                return ((Integer) PatchProxy.accessDispatch(args, this, redirect, false, "b72dddeadd07b59c354d2cae4fae158d")).intValue();
            }
            return this.service.getResources().getColor(R.color.colorPrimary);
        }

        @Override
        public void startForeground(Service service) {
            Object[] args = {service};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "a85802e80736ed85c0369ebe59e3ae0e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "a85802e80736ed85c0369ebe59e3ae0e");
                return;
            }
            // Stored first because getAppName and getPrimaryColor, called just below, read
            // this.service.
            this.service = service;
            String appName = getAppName();
            // On API 26+ Android shows the notification only if a channel with this id exists. The
            // app name becomes the title and the subclass's title becomes the body text.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(service, "com.meituan.qcs.r.android.service_on_road_channel").setContentTitle(appName).setContentText(getTitle()).setPriority(getPriority()).setColor(getPrimaryColor());
            if (this.serviceConfig != null) {
                builder.setSmallIcon(this.serviceConfig.getSmallIconResId());
            }
            // The splash router's launch intent is marked MAIN/LAUNCHER, so tapping the
            // notification opens the app as the launcher would.
            Intent notificationLaunchIntent = this.splashRouter.getLaunchIntent(ToolkitContext.getContext());
            notificationLaunchIntent.setAction("android.intent.action.MAIN");
            notificationLaunchIntent.addCategory("android.intent.category.LAUNCHER");
            notificationLaunchIntent.setFlags(270532608);
            if (notificationLaunchIntent != null) {
                builder.setContentIntent(PendingIntent.getActivity(service, (int) TimeUtils.getCurrentTime() / 1000, notificationLaunchIntent, 134217728));
            }
            // If building the notification or entering the foreground throws, the exception is
            // logged and the method returns normally.
            try {
                Notification notification = builder.build();
                service.startForeground(getNotificationId(), notification);
                // Reports when the service took too long to reach the foreground.
                if (ServiceStrategyFactory.shouldCheckForegroundTimeout() && OnRoadService.foregroundStartTime > 0) {
                    long elapsed = System.currentTimeMillis() - OnRoadService.foregroundStartTime;
                    // Reset to 0 so each recorded start is reported at most once. For example, a
                    // start at 1000 ms and foreground at 7200 ms gives an elapsed time of 6200,
                    // which is logged because it is at least 5000.
                    OnRoadService.foregroundStartTime = 0L;
                    if (elapsed >= 5000) {
                        ServiceLogger.log("StrategyFactory", "foreground_start_timeout = " + elapsed);
                    }
                }
            } catch (Exception e) {
                AppLogger.e(TAG, "abstract notification error", e);
            }
        }

        @Override
        public void stopForeground(Service service) {
            Object[] args = {service};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "1893d17c28755bf9abc2b01abd12faac", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "1893d17c28755bf9abc2b01abd12faac");
                return;
            }
            // Clears the notification through NotificationHelper as well as through
            // stopForeground(true), which also removes the foreground notification.
            NotificationHelper.cancelNotification(service);
            service.stopForeground(true);
        }
    }
}

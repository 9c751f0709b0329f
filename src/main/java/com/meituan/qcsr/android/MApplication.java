/*
 * Starts the app's libraries and services when the application process is created. onCreate stores
 * the application context in the static appContext, records a startup mark, and calls initProcess.
 * initProcess finds this process's name by pid and runs the full initMainProcess chain only when
 * that name equals the package name. The push service is started in the main process and in others
 * alike, but not when the package name is empty. Later steps share the static appContext through
 * getAppContext(), so it must be set before initProcess runs; getChannel and getAppDeviceId expose
 * the channel and device id to the rest of the package.
 */
package com.meituan.qcsr.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.base.push.pushservice.PushService;
import com.dianping.nvnetwork.NetworkConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.meituan.qcs.logger.LogLevel;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcsr.android.data.AppDataManager;
import com.meituan.qcsr.android.logging.ActivityTracker;
import com.meituan.qcsr.android.logging.LoggerConfig;
import com.meituan.qcsr.android.util.MapAppChecker;
import com.meituan.qcsr.android.util.LogTagUtil;
import com.meituan.qcsr.android.util.DeviceInfo;
import com.meituan.qcsr.android.sound.QcsSoundPlayer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KnbInitializer;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class MApplication extends MultiDexApplication {
    /**
     * Stored statically through setActivityClass and returned by getActivityClass to other code.
     */
    private static Class<? extends Activity> activityClass;
    /**
     * Set in onCreate before initProcess; getAppContext() returns null until then.
     */
    private static Context appContext;
    /**
     * When this is set and PatchProxy reports support for a method, that method's patched version
     * runs instead of its body.
     */
    public static ChangeQuickRedirect patchRedirect;

    private void initProcess() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7059)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 7059);
            return;
        }
        // Look up the name of the process this code runs in
        String currentProcess = null;
        int pid = android.os.Process.myPid();
        // If no running process matches this pid, or the list is null, currentProcess stays null
        // and the process is treated as non-main.
        List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) appContext.getSystemService("activity")).getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> it = processes == null ? null : processes.iterator();
        while (it != null && it.hasNext()) {
            ActivityManager.RunningAppProcessInfo appProcess = it.next();
            if (appProcess.pid == pid) {
                currentProcess = appProcess.processName;
                break;
            }
        }
        // Example: with package "com.example.app", a process named "com.example.app:push" fails
        // the comparison below and is handled as non-main. A null name also fails, since
        // equalsIgnoreCase returns false for null.
        String applicationId = appContext.getPackageName();
        // An empty package name returns here, before initPushService, so no push setup happens in
        // that case.
        if (TextUtils.isEmpty(applicationId)) {
            onCurrentProcess(currentProcess);
            return;
        }
        if (applicationId.equalsIgnoreCase(currentProcess)) {
            initMainProcess();
        } else {
            onCurrentProcess(currentProcess);
        }
        // Reached for main and non-main processes alike, so the push service is started in each
        // process that gets this far.
        initPushService();
    }

    private void onCurrentProcess(String currentProcess) {
    }

    /**
     * Runs only in the main process, one step after another. initActivityCallbacks registers
     * AppLifecycleTracker with the activity callbacks before initNetwork adds a listener to the
     * same tracker. The second StartupMonitor record, with false, follows the library setup and
     * comes before the background services and the logger.
     */
    private void initMainProcess() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7060)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 7060);
            return;
        }
        initPerformance();
        com.meituan.android.time.TimeSyncManager.init(appContext);
        initManagers();
        initActivityCallbacks();
        initFresco();
        initNetwork();
        initEventListener();
        initKnb();
        initStatistics();
        initSoundPlayer();
        initUnused();
        com.meituan.qcsr.android.startup.StartupMonitor.record(this, false);
        com.meituan.qcsr.android.service.BackgroundServiceManager.getInstance().start();
        initLogger();
    }

    private void initKnb() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7061)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 7061);
        } else {
            // Web-view support gets a MapAppChecker built from this application, along with new
            // environment and config objects.
            KnbInitializer.init(this, new com.meituan.qcsr.android.ui.webview.WebViewEnvironment(), MapAppChecker.getInstance(this), new com.meituan.qcsr.android.ui.webview.WebViewConfig());
        }
    }

    private void initStatistics() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7062)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 7062);
            return;
        }
        com.meituan.android.common.statistics.Statistics.init(this, new com.meituan.qcsr.android.statistics.StatisticsEnvironment());
        com.meituan.android.common.statistics.Statistics.setCategory("qcs");
        // Device info loads asynchronously and its result is delivered on the main thread, so this
        // method returns before the subscriber receives it.
        DeviceInfo.loadAsync().observeOn(AndroidSchedulers.mainThread()).subscribe(DeviceInfoSubscriber.create());
        registerActivityLifecycleCallbacks(new com.meituan.android.common.statistics.StatisticsActivityCallbacks());
    }

    private void initUnused() {
    }

    private void initManagers() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7063)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 7063);
            return;
        }
        AppDataManager.getInstance().init(this);
        com.meituan.qcsr.android.data.CacheManager.getInstance().start();
    }

    private void initSoundPlayer() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7064)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 7064);
        } else {
            QcsSoundPlayer.getInstance().initialize();
        }
    }

    private void initEventListener() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7065)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 7065);
        } else {
            com.meituan.qcsr.android.event.EventDispatcher.getInstance().register(new com.meituan.qcsr.android.event.AppEventListener(this));
        }
    }

    private void initActivityCallbacks() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7066)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 7066);
            return;
        }
        com.meituan.qcsr.android.monitor.AppMonitor.getInstance().start();
        registerActivityLifecycleCallbacks(com.meituan.qcsr.android.lifecycle.AppLifecycleTracker.getInstance());
        registerActivityLifecycleCallbacks(com.meituan.qcsr.android.network.monitor.NetworkMonitor.getInstance().getActivityCallbacks());
    }

    private void initFresco() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7067)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 7067);
        } else {
            // Downsampling and resize/rotate for network images are turned on in the image
            // pipeline.
            Fresco.initialize(this, ImagePipelineConfig.newBuilder(getApplicationContext()).setDownsampleEnabled(true).setResizeAndRotateEnabledForNetwork(true).build());
        }
    }

    private void initNetwork() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7068)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 7068);
            return;
        }
        // This local appContext shadows the static field; both come from getApplicationContext().
        Context appContext = getApplicationContext();
        NetworkConfig.setLogEnabled(true);
        NetworkConfig.setDebug(false);
        // The value 45 passed here matches the "45" string given to LoggerConfig in initLogger.
        NetworkConfig.init(appContext, 45, 0, com.meituan.android.common.device.DeviceIdentity.get(appContext), NetworkIdProvider.create());
        // Tell the network layer whether the app is in the background
        com.meituan.qcsr.android.lifecycle.AppLifecycleTracker.getInstance().addListener(new com.meituan.qcsr.android.lifecycle.AppStateListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onForeground() {
                if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7043)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 7043);
                } else {
                    NetworkConfig.setBackground(false);
                }
            }

            @Override
            public void onBackground() {
                if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7044)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 7044);
                } else {
                    NetworkConfig.setBackground(true);
                }
            }
        });
    }

    private void initPushService() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7069)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 7069);
            return;
        }
        // Uses the static appContext, so it depends on onCreate having set it; the push handler
        // receives the same context.
        PushService.init(appContext, new com.meituan.qcsr.android.push.PushMessageHandler(appContext), "qcsrpush");
        PushService.setAppIdAndKey("YOUR_PUSH_APP_ID", "YOUR_PUSH_APP_KEY");
        PushService.setAppId("YOUR_PUSH_ACCOUNT_ID");
        PushService.setDebug(true);
        // start is called only after init, the id and key settings and the debug flag.
        PushService.start(appContext);
    }

    private void initPerformance() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7070)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 7070);
            return;
        }
        // prepare runs before init, which gets a PerformanceConfig built from the static context.
        com.meituan.android.common.performance.PerformanceMonitor.prepare();
        com.meituan.android.common.performance.PerformanceMonitor.init(this, new com.meituan.qcsr.android.performance.PerformanceConfig(getAppContext()));
    }

    private void initLogger() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7071)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 7071);
            return;
        }
        // The writer is attached to the config before init, and the level and open calls come only
        // after init.
        com.meituan.qcs.logger.writer.LogWriter logWriter = new com.meituan.qcs.logger.writer.LogWriter();
        LoggerConfig loggerConfig = new LoggerConfig(getAppContext(), "45", LoggerIdProvider.create(), null);
        loggerConfig.setLogWriter(logWriter);
        QcsLogger.getInstance().init(loggerConfig);
        try {
            QcsLogger.getInstance().setLevel(LogLevel.TRACE);
            QcsLogger.getInstance().open();
            // Activity tracking is registered only when open succeeds. An IOException from
            // setLevel or open skips it and only logs an error, and startup goes on.
            registerActivityLifecycleCallbacks(new ActivityTracker());
        } catch (IOException e) {
            Log.e(LogTagUtil.getTag(MApplication.class), "Logger failed to open");
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setActivityClass(Class<? extends Activity> activityClass) {
        MApplication.activityClass = activityClass;
    }

    public static Class<? extends Activity> getActivityClass() {
        return activityClass;
    }

    static String getChannel() {
        // Static method: the patch check passes a null target and true for the static flag.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 7072)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 7072);
        }
        // Reads the channel through the static appContext, so it must be called after onCreate has
        // set it.
        return com.meituan.android.common.channel.ChannelReader.getChannel(appContext);
    }

    static String getAppDeviceId() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 7073)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 7073);
        }
        return DeviceInfo.getDeviceId();
    }

    @Override
    public void onCreate() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7058)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 7058);
            return;
        }
        // super.onCreate() runs first, then appContext is set before any init step reads it
        // through getAppContext() or the static field.
        super.onCreate();
        appContext = getApplicationContext();
        // First startup record, with true; initMainProcess makes the second, with false, after its
        // library setup.
        com.meituan.qcsr.android.startup.StartupMonitor.record(this, true);
        initProcess();
    }
}

/*
 * Bootstraps the app in every process it starts in. onCreate publishes the application context
 * through a static field, finds the current process name by matching its pid against the running
 * processes, and then branches. The package-named process runs the long initMainProcess sequence
 * when the privacy agreement is recorded, and the short initWithoutPrivacy sequence when it is
 * not. Any other process, and the case where the package name is empty, gets the push-process
 * setup. Several steps share state: initMetricx and initCrashReporter store the configs that the
 * later stop…IfNeeded calls finish, and many subscribers to ConfigManager's config stream apply
 * remote switches as they arrive. Most methods first ask PatchProxy whether a redirect applies
 * and, if so, hand the call over and skip their own body.
 */
package com.meituan.qcs.rider.android;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.nvnetwork.NVGlobal;
import com.meituan.android.aurora.AuroraApplication;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.android.common.sniffer.SnifferConfig;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.unionid.oneid.OneIdHandler;
import com.meituan.metrics.traffic.TrafficManager;
import com.meituan.module_day_night.ModeManager;
import com.meituan.qcs.android.aop.AopHolder;
import com.meituan.qcs.logger.Level;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.module.dev.NetEnvironment;
import com.meituan.qcs.r.module.flutter.constans.Constans;
import com.meituan.qcs.r.module.flutter.init.FlutterManager;
import com.meituan.qcs.r.module.flutter.init.IFlutterEnv;
import com.meituan.qcs.r.module.flutter.init.IFlutterExceptionConfig;
import com.meituan.qcs.r.module.flutter.init.IFlutterShowConfig;
import com.meituan.qcs.r.module.flutter.utils.FlutterConfigUtils;
import com.meituan.qcs.r.module.im.api.IMService;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginModule;
import com.meituan.qcs.r.module.toolkit.AppInfo;
import com.meituan.qcs.r.module.toolkit.FloatPermissionUtils;
import com.meituan.qcs.r.module.toolkit.NumberUtils;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.r.module.toolkit.RomUtils;
import com.meituan.qcs.r.module.toolkit.UuidProvider;
import com.meituan.qcs.r.module.update.api.IVersionUpdateService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.snare.SnareManager;
import com.alletec.leaklink.analysis.monitor.MemoryMonitorManager;
import com.sankuai.waimai.alita.platform.init.IGlobalConfig;
import com.sankuai.xm.integration.knb.KNBProxy;
import com.squareup.picasso.Picasso;

import dianping.com.nvlinker.NVLinker;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MApplication extends AuroraApplication {
    /**
     * Class-wide redirect passed to PatchProxy.isSupport at the top of most methods. Whenever
     * isSupport returns true, the method passes its arguments to PatchProxy.accessDispatch,
     * returns that result (cast for non-void methods) and skips its own body. Each anonymous class
     * below declares its own static field of the same name, which shadows this one inside that
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MApplication";
    /**
     * Application context shared by the three static getters and by the init steps. It stays null
     * until onCreate assigns it, so any caller that reads it earlier gets null.
     */
    private static Context appContext;
    /**
     * Wall-clock time taken when the class is initialized, which happens before the instance is
     * constructed and so before attachBaseContext and onCreate run.
     */
    public static final long startTime = System.currentTimeMillis();
    /**
     * Assigned only in initCrashReporter and read by stopCrashMetricsIfNeeded, which null-checks
     * it, so calling the stop method before crash reporting is set up does nothing.
     */
    private com.meituan.qcs.r.android.metrics.CrashReportConfig crashMetrics;
    /**
     * Assigned only in initMetricx and read by stopTrafficMetricsIfNeeded; the same null-check
     * rule applies as for crashMetrics.
     */
    private com.meituan.qcs.r.android.metrics.MetricsConfig trafficMetrics;
    /**
     * Posted with a 5000 ms delay by both main-process sequences; it only calls reportStartup, so
     * the startup log runs after onCreate has returned.
     */
    private Runnable initTask;
    /**
     * Handler on the main looper. Looper.getMainLooper works from any thread, so this handler
     * posts to the main thread no matter which thread later calls initMainProcessFull or
     * scheduleBatteryInit.
     */
    private Handler mainHandler;

    public MApplication() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2213dfb306cee06d8352dc1f920780cd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2213dfb306cee06d8352dc1f920780cd");
            return;
        }
        // Both fields are set after the PatchProxy check, so a redirected constructor returns
        // early and leaves initTask and mainHandler null. The lambda only captures this;
        // reportStartup runs when the handler fires it.
        initTask = () -> reportStartup();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Static bridge that lets the background Runnable in initDynLoader run initLoaderImpl on the
     * given instance; it has no guard of its own, but initLoaderImpl does.
     */
    public static void runInitLoader(MApplication mApplication) {
        mApplication.initLoaderImpl();
    }

    /**
     * Called from the login listener in initXVoiceLogin with the token the user service holds at
     * the moment of login.
     */
    public static void runInitXVoice(MApplication mApplication, String str) {
        mApplication.initXVoice(str);
    }

    /**
     * Used by the Alita global config to report the app version; shortenVersion carries the
     * PatchProxy guard, this bridge does not.
     */
    public static String getShortVersion(MApplication mApplication, String str) {
        return mApplication.shortenVersion(str);
    }

    /**
     * Runs initBadge from the background Runnable in initBadgeFlow when the sub-thread switch is
     * on.
     */
    public static void runInitBadge(MApplication mApplication) {
        mApplication.initBadge();
    }

    /**
     * Same static context that getInstance and getContext return; null before onCreate.
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Returns the shared Context despite its name, the same object as getAppContext.
     */
    public static Context getInstance() {
        return appContext;
    }

    private void reportStartup() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "870b1630a610fe175141fa244220cfbf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "870b1630a610fe175141fa244220cfbf");
            return;
        }
        // Reached through initTask, which fires on the main thread 5000 ms after either
        // main-process sequence posts it.
        logReport();
    }

    @Override
    public void onCreate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f7d96ca7f244d7d4f24cdf785ce1e7f4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f7d96ca7f244d7d4f24cdf785ce1e7f4");
            return;
        }
        // The base class's onCreate runs first. appContext is assigned right after it because
        // isMainProcess, initProcess and most init steps read it, and they would see null if this
        // order changed.
        super.onCreate();
        appContext = getApplicationContext();
        // Toolkit setup runs in every process, before the process name is known.
        com.meituan.qcs.r.module.toolkit.ToolkitInitializer.init(this);
        int myPid = android.os.Process.myPid();
        // "activity" is the value of Context.ACTIVITY_SERVICE, so this is the system
        // ActivityManager; a null manager is handled below instead of throwing.
        ActivityManager activityManager = (ActivityManager) appContext.getSystemService("activity");
        // Stays empty when the manager or its process list is null, or when no entry has this pid.
        // An empty name fails isMainProcess, so such a process starts the hotfix manager
        // unconditionally and ends in initPushProcess with an empty name.
        String str = "";
        // Look up the name of the current process by its pid
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager == null ? null : activityManager.getRunningAppProcesses();
        if (processes != null) {
            Iterator<ActivityManager.RunningAppProcessInfo> it = processes.iterator();
            while (it.hasNext()) {
                ActivityManager.RunningAppProcessInfo runningAppProcessInfo = it.next();
                // The first entry whose pid matches wins and the loop stops there; later entries
                // are not examined.
                if (runningAppProcessInfo.pid == myPid) {
                    str = runningAppProcessInfo.processName;
                    break;
                }
            }
        }
        // In the main process the hotfix manager starts only after the privacy agreement, while
        // every other process starts it unconditionally. The OneId lifecycle callbacks and the JS
        // engine preload belong to the main process only and do not wait for the agreement.
        if (isMainProcess(str)) {
            if (com.meituan.qcs.r.module.splash.utils.PrivacyUtils.isAgreed()) {
                com.meituan.qcs.r.android.hotfix.HotfixManager.getInstance().init(this);
            }
            OneIdHandler.getInstance(this).registerActivityLifecycleCallback(this, false);
            com.meituan.qcs.r.android.js.JsEngine.preload();
        } else {
            com.meituan.qcs.r.android.hotfix.HotfixManager.getInstance().init(this);
        }
        // The Rx schedulers hook and UUID setup run in every process and before initProcess, so
        // every process-specific step below already has them.
        initRxPlugins();
        UuidProvider.init();
        // Chooses between the full main sequence, the reduced pre-agreement sequence and the
        // push-process setup; see initProcess.
        initProcess(str);
    }

    @Override
    public void attachBaseContext(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "71c5fb3558575ba48c25923dcfbf18d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "71c5fb3558575ba48c25923dcfbf18d2");
            return;
        }
        // MultiDex.install needs the base context, so it must follow super.attachBaseContext.
        // Because attachBaseContext runs before onCreate, classes from secondary dex files can be
        // loaded by the time the init steps run.
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

    public static Context getContext() {
        return appContext;
    }

    private boolean isMainProcess(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a99925c0b5bd5279a7220903dbef0cbc", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a99925c0b5bd5279a7220903dbef0cbc")).booleanValue();
        }
        // Case-insensitive exact match of the process name against the package name. Example: with
        // package com.example.app, the name com.example.app gives true, while com.example.app:push
        // and an empty name give false; an empty package name always gives false.
        String packageName = appContext.getPackageName();
        return !TextUtils.isEmpty(packageName) && packageName.equalsIgnoreCase(str);
    }

    private void initProcess(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e6de221d2bff6e09b920cdbf4d670c4a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e6de221d2bff6e09b920cdbf4d670c4a");
            return;
        }
        // Repeats the package-name test so that the main branch can also split on the privacy
        // agreement. An empty package name and a non-matching process name both lead to
        // initPushProcess, which receives the raw process name.
        String packageName = appContext.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            initPushProcess(str);
        } else if (packageName.equalsIgnoreCase(str)) {
            // Uses the same PrivacyUtils check that onCreate used to decide on the hotfix manager,
            // so an agreed main process gets both the hotfix and the full sequence.
            if (com.meituan.qcs.r.module.splash.utils.PrivacyUtils.isAgreed()) {
                initMainProcess();
            } else {
                initWithoutPrivacy();
            }
        } else {
            initPushProcess(str);
        }
    }

    private void initMainProcess() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fd7a0da634f6385bf476572fc25742a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fd7a0da634f6385bf476572fc25742a2");
            return;
        }
        // This step and the end step below bracket the main-process sequence in the Metrics step
        // timeline, and AuroraLauncher.start and finish bracket almost the same span.
        com.meituan.metrics.Metrics.getInstance().markStep("app_create_init_main_process");
        initCoreModules();
        com.meituan.qcs.r.android.auroralancher.AuroraLauncher.getInstance().start(this);
        initJarvis();
        // initMetrics sets up Horn, Babel, MetricX, Metrics and CrashReporter, and stores the two
        // config objects that the stop…IfNeeded calls use. It must stay ahead of those calls and
        // ahead of the Horn config registry and ConfigInitiator further down.
        initMetrics();
        initPrivacy();
        com.meituan.qcs.r.android.crash.CrashHandler.init();
        // Service-loader failures go to handleMainServiceLoaderError. initLoginModule, initUpdate
        // and initIm later fetch their services from MagnetManager and skip their setup when a
        // service comes back null.
        com.meituan.qcs.magnet.MagnetManager.init(this, th -> handleMainServiceLoaderError(th));
        // AppStateMonitor is registered for activity callbacks here, before initNvGlobal and
        // initKnb add foreground and background listeners to it.
        registerActivityLifecycleCallbacks(com.meituan.qcs.r.module.toolkit.app.AppStateMonitor.getInstance());
        registerActivityLifecycleCallbacks(new com.meituan.qcs.r.android.sound.SoundLifecycleCallbacks());
        // The Logan logger is added and opened here, after crash handling, the service loader and
        // the lifecycle callbacks are already in place.
        initLogger();
        com.meituan.qcs.r.android.carrier.CarrierInitializer.init(this);
        // initFlutterAndConfig does its work only when SmartConfig is enabled, but
        // FlutterManager.initAfter is called on the next line in either case.
        initFlutterAndConfig();
        FlutterManager.initAfter();
        initScreenshot();
        initCodeLog();
        initMtGuard();
        initNetwork();
        initEarlyModules();
        initLoginModule();
        initYoda();
        com.meituan.qcs.r.android.horn.HornConfigRegistry.init(this);
        com.meituan.qcs.r.android.horn.ConfigInitiator.initConfig(this);
        com.meituan.qcs.r.android.horn.ConfigInitiator.startConfig(this);
        // initTime registers the SNTP listeners and starts the clock; logReport reads
        // SntpClock.currentTimeMillis when initTask fires, well after this.
        initTime();
        initFingerprint();
        initPicasso();
        initNvGlobal();
        com.meituan.qcs.r.android.horn.HornCacheLoader.init(this);
        com.meituan.qcs.r.android.push.PushManager.getInstance().init(this);
        initStatisticsSdk();
        initSniffer();
        // The JS bridge registry is set up after push and statistics and before the Mercury and
        // dynamic loaders.
        com.meituan.qcs.r.android.js.JsBridgeRegistry.init(this);
        initMercury();
        initDynLoader();
        initNaviLbs();
        initService();
        registerHomepageCallbacks();
        initMemoryMonitor();
        initKnb();
        initIm();
        initUpdate();
        initSoundPlayer();
        initWebSocket();
        initScreenshotFeedback();
        initHookOnTopCrash();
        initDriverRest();
        initOrder();
        initCancelOrder();
        initSafetyModule();
        // new Handler() binds to the looper of the calling thread, which is the main thread
        // because this runs from onCreate. The startup log fires 5000 ms later;
        // initMainProcessFull posts the same runnable through mainHandler instead.
        new Handler().postDelayed(this.initTask, 5000L);
        initSavior();
        disableApiDialog();
        com.meituan.qcs.r.android.dev.DevTools.init();
        com.meituan.qcs.r.android.strategy.StrategyManager.getInstance().start();
        com.meituan.qcs.r.android.strategy.switchbg.SwitchBackgroundStrategy.init();
        com.meituan.qcs.r.android.moduleconfig.flutter.FlutterModuleConfig.getInstance().init();
        initFaceSdk();
        // Both run after most modules are up. The crash call acts only when CrashReportConfig
        // holds launch info, and the traffic call marks the MetricsConfig launch as finished.
        stopCrashMetricsIfNeeded();
        stopTrafficMetricsIfNeeded();
        com.meituan.qcs.r.android.module.floatwindow.qcs.FloatWindowManager.getInstance()
                .init(this, new com.meituan.qcs.r.android.moduleconfig.popup.PopupModuleConfig());
        com.meituan.qcs.r.android.strategy.StrategyInitializer.init(this);
        // Permission reporting happens in this sequence only; initMainProcessFull has no such
        // call.
        reportPermissions();
        com.meituan.qcs.r.android.module.net.state.NetStateMonitor.getInstance().init(this);
        com.meituan.qcs.android.nettraffic.TrafficManager.getInstance().init(this);
        com.meituan.qcs.r.android.metrics.trafificstrategy.TrafficStrategyManager.getInstance().init(appContext);
        initIdentity();
        initSsd();
        initMmp();
        // The steps after this end marker and AuroraLauncher.finish still run synchronously inside
        // onCreate, just outside the bracketed span.
        com.meituan.metrics.Metrics.getInstance().markStep("app_create_init_main_process_end");
        com.meituan.qcs.r.android.auroralancher.AuroraLauncher.getInstance().finish();
        initLocationMonitor();
        initBadgeFlow();
        initLateModules();
        // Battery monitoring is deferred 10 seconds on the main handler, and
        // NetworkInitializer.postInit runs last, after NetworkInitializer.init earlier in the
        // sequence.
        scheduleBatteryInit();
        com.meituan.qcs.r.android.network.NetworkInitializer.postInit();
    }

    private static void handleMainServiceLoaderError(Throwable th) {
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "a2b6355a24d751c734b9a90f75065c6b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "a2b6355a24d751c734b9a90f75065c6b");
            return;
        }
        // Logs the throwable under the application tag, then forwards it to
        // Metrics.reportException with fixed arguments; handleServiceLoaderError has the same body
        // for the reduced path.
        com.meituan.qcs.logger.QLog.e("application", "", th);
        com.meituan.metrics.Metrics.reportException(th, 1, "com.sankuai.meituan.serviceloader", false);
    }

    private void reportPermissions() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8bc8a7ee332fc0edf830f9cc23a1fbd3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8bc8a7ee332fc0edf830f9cc23a1fbd3");
            return;
        }
        // One map serves both reports. The second put replaces the has_permission value, so each
        // report carries only its own permission result.
        Map<String, Object> hashMap = new HashMap<>();
        // Back-start permission is checked and reported only on ROMs that RomUtils marks as
        // restricting background starts or popups. In both reports the code is 5000 when the
        // permission is granted and 5001 when it is not.
        if (RomUtils.hasBackStartRestriction() || RomUtils.hasPopupRestriction()) {
            boolean granted = com.meituan.qcs.r.module.toolkit.BackStartPermissionUtils.hasPermission(this);
            hashMap.put("has_permission", granted ? "1" : "0");
            com.meituan.qcs.r.module.toolkit.statics.StatisticsReporter.reportView((Object) null, "b_qcs_myjx4mof_mv", "", hashMap);
            com.meituan.qcs.r.android.report.CodeReporter.getInstance().report("qcs/r/permission/backstart", granted ? 5000 : 5001);
        }
        // The floating-window permission is checked and reported on every device, whatever the
        // ROM.
        boolean floatGranted = FloatPermissionUtils.hasPermission(this);
        hashMap.put("has_permission", floatGranted ? "1" : "0");
        com.meituan.qcs.r.module.toolkit.statics.StatisticsReporter.reportView((Object) null, "b_qcs_p04vyf3i_mv", "", hashMap);
        com.meituan.qcs.r.android.report.CodeReporter.getInstance().report("qcs/r/permission/float", floatGranted ? 5000 : 5001);
    }

    private void initFaceSdk() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cf5f42901825b7a230c8a06688aafadd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cf5f42901825b7a230c8a06688aafadd");
            return;
        }
        com.meituan.qcs.r.module.face.yoda.FaceVerifyManager.init(new com.meituan.qcs.r.android.moduleconfig.face.FaceModuleConfig());
    }

    private void stopCrashMetricsIfNeeded() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6ed1e2f69045c3b5c903dae49c6ced9b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6ed1e2f69045c3b5c903dae49c6ced9b");
        } else if (this.crashMetrics != null && this.crashMetrics.getLaunchInfo() != null) {
            this.crashMetrics.onLaunchFinished();
        }
    }

    private void stopTrafficMetricsIfNeeded() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4a19546217a4e05b30d398ce8f667e41", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4a19546217a4e05b30d398ce8f667e41");
        } else if (this.trafficMetrics != null) {
            this.trafficMetrics.setLaunchFinished(true);
        }
    }

    public void initWithoutPrivacy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9f5397772e9ffe45c30360c09d2fbe0f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9f5397772e9ffe45c30360c09d2fbe0f");
            return;
        }
        // The reduced path for a main process without the privacy agreement: crash handler,
        // service loader with its own error handler, the app-state and sound lifecycle callbacks,
        // and the hidden-API dialog switch. Nothing here starts network, statistics, logging or
        // push modules.
        com.meituan.qcs.r.android.crash.CrashHandler.init();
        com.meituan.qcs.magnet.MagnetManager.init(this, th -> handleServiceLoaderError(th));
        registerActivityLifecycleCallbacks(com.meituan.qcs.r.module.toolkit.app.AppStateMonitor.getInstance());
        registerActivityLifecycleCallbacks(new com.meituan.qcs.r.android.sound.SoundLifecycleCallbacks());
        disableApiDialog();
    }

    private static void handleServiceLoaderError(Throwable th) {
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "bdd6e46718062276f0d2d88df7a91335", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "bdd6e46718062276f0d2d88df7a91335");
            return;
        }
        // Same logging and Metrics report as handleMainServiceLoaderError; it exists as the error
        // handler for the reduced path.
        com.meituan.qcs.logger.QLog.e("application", "", th);
        com.meituan.metrics.Metrics.reportException(th, 1, "com.sankuai.meituan.serviceloader", false);
    }

    public void initMainProcessFull() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f87570858a0945919311e6035e5e2915", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f87570858a0945919311e6035e5e2915");
            return;
        }
        // Runs most of initMainProcess's steps in a different order: Flutter config comes first,
        // NvGlobal comes before the network stack, the logger follows the network stack, and
        // FlutterManager.initAfter runs only after initService.
        initFlutterAndConfig();
        // Unlike initMainProcess it does not call CrashHandler.init, MagnetManager.init or
        // disableApiDialog, nor register the AppStateMonitor and sound callbacks, all of which
        // initWithoutPrivacy performs. It also leaves out reportPermissions, DevTools,
        // FlutterModuleConfig, StrategyInitializer and both markStep calls.
        initCoreModules();
        com.meituan.qcs.r.android.auroralancher.AuroraLauncher.getInstance().start(this);
        initJarvis();
        initMetrics();
        initPrivacy();
        initNvGlobal();
        initNetwork();
        initEarlyModules();
        initLogger();
        initCodeLog();
        initMtGuard();
        initLoginModule();
        initYoda();
        com.meituan.qcs.r.android.carrier.CarrierInitializer.init(this);
        com.meituan.qcs.r.android.horn.HornConfigRegistry.init(this);
        com.meituan.qcs.r.android.horn.ConfigInitiator.initConfig(this);
        com.meituan.qcs.r.android.horn.ConfigInitiator.startConfig(this);
        initTime();
        initFingerprint();
        initPicasso();
        com.meituan.qcs.r.android.horn.HornCacheLoader.init(this);
        com.meituan.qcs.r.android.push.PushManager.getInstance().init(this);
        initStatisticsSdk();
        initSniffer();
        com.meituan.qcs.r.android.js.JsBridgeRegistry.init(this);
        initMercury();
        initDynLoader();
        initNaviLbs();
        initService();
        FlutterManager.initAfter();
        registerHomepageCallbacks();
        initMemoryMonitor();
        initKnb();
        initIm();
        initUpdate();
        initSoundPlayer();
        initWebSocket();
        initScreenshotFeedback();
        initDriverRest();
        initOrder();
        initCancelOrder();
        initSafetyModule();
        // Here the startup log goes through mainHandler, so it lands on the main thread even if
        // this method is called from another thread.
        this.mainHandler.postDelayed(this.initTask, 5000L);
        initSavior();
        initHookOnTopCrash();
        initScreenshot();
        com.meituan.qcs.r.android.strategy.StrategyManager.getInstance().start();
        com.meituan.qcs.r.android.strategy.switchbg.SwitchBackgroundStrategy.init();
        initFaceSdk();
        stopCrashMetricsIfNeeded();
        stopTrafficMetricsIfNeeded();
        com.meituan.qcs.r.android.module.floatwindow.qcs.FloatWindowManager.getInstance()
                .init(this, new com.meituan.qcs.r.android.moduleconfig.popup.PopupModuleConfig());
        com.meituan.qcs.r.android.module.net.state.NetStateMonitor.getInstance().init(this);
        com.meituan.qcs.android.nettraffic.TrafficManager.getInstance().init(this);
        com.meituan.qcs.r.android.metrics.trafificstrategy.TrafficStrategyManager.getInstance().init(appContext);
        initIdentity();
        initSsd();
        com.meituan.qcs.r.android.auroralancher.AuroraLauncher.getInstance().finish();
        initLocationMonitor();
        initMmp();
        initBadgeFlow();
        initLateModules();
        scheduleBatteryInit();
        com.meituan.qcs.r.android.network.NetworkInitializer.postInit();
    }

    private void initPrivacy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "19291e24606cd441830d51c40e5b149e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "19291e24606cd441830d51c40e5b149e");
            return;
        }
        com.meituan.qcs.r.android.privacy.PrivacyManager.init(this);
    }

    private void initJarvis() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b0f4b83db84e775cf6dea92c9d9e6ee5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b0f4b83db84e775cf6dea92c9d9e6ee5");
            return;
        }
        // Jarvis is given a config that reports non-debug; nothing else about it is customized.
        com.sankuai.android.jarvis.Jarvis.setConfig(new com.sankuai.android.jarvis.JarvisConfig() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean isDebug() {
                return false;
            }
        });
    }

    private void registerHomepageCallbacks() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "598828596b5349c95bdda24cfe91e92e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "598828596b5349c95bdda24cfe91e92e");
        } else {
            // A new HomepageLifecycleCallbacks instance is registered each time this runs.
            registerActivityLifecycleCallbacks(new com.meituan.qcs.r.android.moduleconfig.homepage.HomepageLifecycleCallbacks());
        }
    }

    private void initScreenshot() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3f43ec85e8dfdb50bd2b790ae217be8d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3f43ec85e8dfdb50bd2b790ae217be8d");
        } else {
            // ScreenMonitor is set up in both main-process sequences.
            com.meituan.qcs.r.android.screenmonitor.ScreenMonitor.init(this);
        }
    }

    private void initFlutterAndConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "226e293a5081d261b8759d718b84ba69", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "226e293a5081d261b8759d718b84ba69");
            return;
        }
        // Everything in this method is skipped when SmartConfig is disabled: the Flutter config
        // caching, the config subscription, the Flutter environment, the logout listener and
        // BaseLifecycleCallbacks.
        if (com.meituan.qcs.r.android.smart.SmartConfig.isEnabled()) {
            // The proxy-runnable flag is read from the preference store before subscribing, so
            // ProxyRunnableConfig.setEnabled below gets the value saved by an earlier config. A
            // value that arrives during this run is only stored and is read again on a later
            // launch; with nothing stored it is false.
            boolean enableProxyRunnable = PreferenceStore.getInstance().getBoolean("key_enable_proxy_runnable", false);
            FlutterConfigUtils.initConfigInCache(this);
            // 45 is the same app id that this class passes to Statistics, NVGlobal, CodeLog,
            // Mercury and the other SDKs, stored here as a string.
            FlutterConfigUtils.saveCatAppIdAndBuildType(this, String.valueOf(45), true);
            // onError and onCompleted are empty, so a failed config stream simply stops updating
            // these values without any log.
            com.meituan.qcs.r.module.config.ConfigManager.getInstance().observeConfig().subscribe(new rx.Subscriber() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable th) {
                }

                @Override
                public void onNext(Object obj) {
                    handleConfig((com.meituan.qcs.r.module.config.model.ConfigModel) obj);
                }

                public void handleConfig(com.meituan.qcs.r.module.config.model.ConfigModel config) {
                    Object[] objArr = {config};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "89be118c7f04f7071667205d495852c5", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "89be118c7f04f7071667205d495852c5");
                        return;
                    }
                    // Each emitted config overwrites the stored proxy-runnable and pageless-route
                    // values. Its Flutter page names are added to the shared collection with
                    // addAll, without clearing what earlier emissions put there.
                    com.meituan.qcs.logger.QLog.d("LifeCycle", "hornconfig callback in application, enablePagelessRoute: " + config.enablePagelessRoute);
                    PreferenceStore.getInstance().putBoolean("key_enable_proxy_runnable", config.enableProxyRunnable);
                    FlutterConfigUtils.savePagelessEnable(MApplication.this, config.enablePagelessRoute);
                    Constans.FlutterPageNames.pageNames.addAll(config.flutterPageNames);
                }
            });
            com.meituan.qcs.r.plugins.utils.ProxyRunnableConfig.setEnabled(enableProxyRunnable);
            FlutterManager.init(new IFlutterEnv() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                @NonNull
                public Application getApplication() {
                    return MApplication.this;
                }

                @Override
                public int getRaptorId() {
                    return 45;
                }

                @Override
                public String getBuildType() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2411116a6122ea80d3c2a67b5fdb0148", 4611686018427387904L)) {
                        return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2411116a6122ea80d3c2a67b5fdb0148");
                    }
                    String str = "release";
                    if (TextUtils.equals("release", "navi")) {
                        str = "stage";
                    }
                    return str;
                }

                @Override
                public String schemeHost() {
                    return "sampleapp";
                }

                @Override
                public String appName() {
                    return "qscr";
                }

                @Override
                public int businessType() {
                    return 0;
                }

                @Override
                public boolean isDebug() {
                    return false;
                }

                @Override
                @NonNull
                public IFlutterExceptionConfig flutterExceptionConfig() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dbdd4549906e780e009b3c363fddb9f4", 4611686018427387904L)) {
                        return (IFlutterExceptionConfig) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dbdd4549906e780e009b3c363fddb9f4");
                    }
                    // A new exception config object is built on each call, bound to this
                    // application.
                    return new com.meituan.qcs.r.android.moduleconfig.flutter.FlutterExceptionConfig(MApplication.this);
                }

                @Override
                public IFlutterShowConfig flutterShowConfig() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9aadd22097d43d3639c5ac5515ff97ec", 4611686018427387904L)) {
                        return (IFlutterShowConfig) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9aadd22097d43d3639c5ac5515ff97ec");
                    }
                    return new com.meituan.qcs.r.android.moduleconfig.flutter.FlutterShowConfig();
                }

                @Override
                @NonNull
                public List<String> loadingPageScheme() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2aa80d45e39141ab6028c23cf4f45532", 4611686018427387904L)) {
                        return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2aa80d45e39141ab6028c23cf4f45532");
                    }
                    // A null scheme list from config becomes a fresh empty list, so the @NonNull
                    // promise holds.
                    List<String> schemes = com.meituan.qcs.r.module.config.ConfigManager.getInstance().getConfig().loadingPageSchemes;
                    return schemes == null ? new ArrayList<>() : schemes;
                }
            });
            com.meituan.qcs.r.user.UserCenter.getInstance().getUserService().addLoginListener(new com.meituan.qcs.r.user.listener.LoginListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLogin() {
                }

                @Override
                public void onLogout() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4d490410ca3f9d49d482e69350557219", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4d490410ca3f9d49d482e69350557219");
                        return;
                    }
                    // Logout resets the homepage manager only when the Flutter switch is on. The
                    // two scene flags are cleared in either case, as the xVoice logout listener
                    // also does.
                    if (com.meituan.qcs.r.android.moduleconfig.flutter.FlutterSwitch.isEnabled()) {
                        com.meituan.qcs.r.module.homepage.HomepageManager.getInstance().reset();
                    }
                    PreferenceStore.getInstance().putBoolean("scene_direct_region_conflict", false);
                    PreferenceStore.getInstance().putBoolean("scene_direct_order_price_url", false);
                }

                @Override
                public void onLogCancel() {
                }

                @Override
                public void onLogUpdate() {
                }
            });
            registerActivityLifecycleCallbacks(com.meituan.qcs.r.module.base.BaseLifecycleCallbacks.getInstance());
        }
    }

    private void initCodeLog() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "005eb39eb94990aa3724238657d644a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "005eb39eb94990aa3724238657d644a9");
            return;
        }
        // CodeLog reads the app id, UUID and optional data through these getters, so each value
        // reflects the moment CodeLog calls them.
        com.dianping.codelog.CodeLog.init(this, new com.dianping.codelog.CodeLogConfig() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String getAppId() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "812a4e68ff79631ae7aafabc1b47940f", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "812a4e68ff79631ae7aafabc1b47940f");
                }
                return String.valueOf(45);
            }

            @Override
            public String getUnionId() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a6dc31d643cbf5a5be6d809a3942c93b", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a6dc31d643cbf5a5be6d809a3942c93b");
                }
                return UuidProvider.getUuid();
            }

            @Override
            public JSONObject getOptionalData() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "95b1af1d7be2d80fbdbc4920acb55a28", 4611686018427387904L)) {
                    return (JSONObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "95b1af1d7be2d80fbdbc4920acb55a28");
                }
                // A JSONException on any put is logged and the object is still returned with
                // whatever keys were added before it, so the result is never null.
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("appVersion", AppInfo.getVersionName());
                    jSONObject.put("dpid", com.meituan.qcs.r.module.toolkit.DpidProvider.getDpid());
                    jSONObject.put("driverId", com.meituan.qcs.r.user.UserCenter.getInstance().getUserService().getDriverId());
                    jSONObject.put("mtId", com.meituan.qcs.r.user.UserCenter.getInstance().getUserService().getMtId());
                } catch (JSONException e) {
                    com.meituan.qcs.logger.QLog.e(TAG, "getOptionalData error:" + e);
                }
                return jSONObject;
            }
        });
    }

    private void initSavior() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "95922ab2b7e115a542c222878c5726b0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "95922ab2b7e115a542c222878c5726b0");
            return;
        }
        try {
            // The whole map is built inside the try. An exception from any getter (user service,
            // location, package) is logged at info level with its stack trace, and
            // DynamicStringManager is then not initialized at all.
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("debug", false);
            hashMap.put("app_version", AppInfo.getVersionName());
            // SDK_INT is stored as an Integer, for example 28, not as a version name.
            hashMap.put("os_version", Build.VERSION.SDK_INT);
            hashMap.put("bundled_id", getPackageName());
            hashMap.put("user_id", com.meituan.qcs.r.user.UserCenter.getInstance().getUserService().getDriverId());
            hashMap.put("mt_id", com.meituan.qcs.r.user.UserCenter.getInstance().getUserService().getMtId());
            hashMap.put("vender", com.meituan.qcs.r.user.UserCenter.getInstance().getUserService().getVendor());
            hashMap.put("device_model", Build.DEVICE);
            hashMap.put("device_id", UuidProvider.getUuid());
            // city_id falls back to an empty string when LocationCenter has no city; otherwise
            // getCity is called a second time to read the id.
            hashMap.put("city_id", com.meituan.qcs.r.location.LocationCenter.getInstance().getCity() == null ? "" : com.meituan.qcs.r.location.LocationCenter.getInstance().getCity().getCityId());
            hashMap.put("platform", "Android");
            hashMap.put("appType", "kuai");
            hashMap.put("brand", Build.BRAND);
            hashMap.put("company", Build.MANUFACTURER);
            com.meituan.android.savior.dynamicstring.DynamicStringManager.getInstance().init(this, appContext.getPackageName(), hashMap);
        } catch (Exception e) {
            com.meituan.qcs.logger.QLog.i("savior", Log.getStackTraceString(e));
        }
    }

    private void initPicasso() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "481bc5ff4d16c3bc6c4ea02727a1556e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "481bc5ff4d16c3bc6c4ea02727a1556e");
        } else {
            // Picasso.with returns the global Picasso instance and creates it on the first call,
            // so the singleton is built up front; onLowMemory and onTrimMemory reach the same
            // instance later.
            Picasso.with(this);
            // The splash and drawer images are Fresco views, which need Fresco set up first.
            com.facebook.drawee.backends.pipeline.Fresco.initialize(this);
        }
    }

    private void initNaviLbs() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d09876e24dbec87d1c690f523f64c14e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d09876e24dbec87d1c690f523f64c14e");
            return;
        }
        // Navigation config is set first, then the LBS config, then the locator, in that order.
        com.meituan.qcs.android.navi.NaviConfig.init(true);
        com.meituan.qcs.r.android.lbs.LbsConfig.init(this);
        com.meituan.qcs.r.android.lbs.LbsLocator.init(this);
    }

    private void initService() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "04e09219800d57dd85ecca868c07f98a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "04e09219800d57dd85ecca868c07f98a");
        } else {
            // A fresh ServiceInitializer is created for this single call and is not kept.
            new com.meituan.qcs.driver.service.ServiceInitializer().init(this);
        }
    }

    private void initSafetyModule() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6a8db979f4122d7b5eaab7d90313b9d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6a8db979f4122d7b5eaab7d90313b9d4");
        } else if (com.meituan.qcs.r.module.config.ConfigManager.getInstance().getSwitches().getBoolean("initSafetyModuleXVoiceInSubThread", false)) {
            com.meituan.qcs.r.android.task.TaskExecutors.BACKGROUND.execute(() -> initXVoiceInSubThread());
        } else {
            initXVoiceLogin();
            com.meituan.qcs.carrier.EnvManager.report("cold_boot", "xVoice", "init in main thread");
            com.meituan.qcs.logger.QLog.d("xVoice", "init in main thread");
        }
    }

    private void initXVoiceInSubThread() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3634212c23aa9840afdd45a1533e0d8d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3634212c23aa9840afdd45a1533e0d8d");
            return;
        }
        // Runs on TaskExecutors.BACKGROUND, so the login listener is added from that thread and
        // the first initXVoice, for an already logged-in user, also runs there.
        initXVoiceLogin();
        com.meituan.qcs.carrier.EnvManager.report("cold_boot", "xVoice", "init in sub thread");
        com.meituan.qcs.logger.QLog.d("xVoice", "init in sub thread");
    }

    private void initXVoiceLogin() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "25f99a8eeff464591948991fb04b6f50", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "25f99a8eeff464591948991fb04b6f50");
            return;
        }
        // A user who is already logged in gets xVoice at once with the current token. The listener
        // below covers later logins, and each login calls initXVoice again with the token held at
        // that moment.
        com.meituan.qcs.r.user.UserService user = com.meituan.qcs.r.user.UserCenter.getInstance().getUserService();
        boolean isLogin = user.isLogin();
        com.meituan.qcs.logger.QLog.i("xVoice", "init isLogin:" + isLogin);
        if (isLogin) {
            initXVoice(user.getToken());
        }
        // onLogout releases XVoiceManager, stops the ultrasonic receiver and clears the same two
        // scene flags as the Flutter logout listener; onLogCancel and onLogUpdate do nothing.
        user.addLoginListener(new com.meituan.qcs.r.user.listener.LoginListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLogin() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "718fad0f1439287a1d2fef9c8bb29349", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "718fad0f1439287a1d2fef9c8bb29349");
                    return;
                }
                MApplication.runInitXVoice(MApplication.this, user.getToken());
                com.meituan.qcs.logger.QLog.i(TAG, "xVoice onLogin");
            }

            @Override
            public void onLogout() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c4628a47a0cc2ac414cd2664ed03fb2e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c4628a47a0cc2ac414cd2664ed03fb2e");
                    return;
                }
                com.meituan.qcs.r.module.xvoice.XVoiceManager.getInstance().release();
                com.meituan.qcs.ultrasonic.receiver.UltrasonicReceiver.getInstance().stop();
                com.meituan.qcs.logger.QLog.i(TAG, "xVoice onLogout");
                PreferenceStore.getInstance().putBoolean("scene_direct_region_conflict", false);
                PreferenceStore.getInstance().putBoolean("scene_direct_order_price_url", false);
            }

            @Override
            public void onLogCancel() {
            }

            @Override
            public void onLogUpdate() {
            }
        });
    }

    private void initXVoice(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b3532e0c15cdfdcc1cac021bcbff6fb8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b3532e0c15cdfdcc1cac021bcbff6fb8");
            return;
        }
        // Whatever string the caller passes in becomes getUserId for xVoice; both callers pass the
        // user service's token. The other getters return fixed values, and the UUID is read on
        // each call.
        com.meituan.qcs.r.module.xvoice.XVoiceManager.getInstance().init(this, new com.meituan.qcs.r.module.xvoice.facade.XVoiceConfig() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String getBusinessName() {
                return "qcs_r";
            }

            @Override
            public int getPlatform() {
                return 1;
            }

            @Override
            public String getAppType() {
                return "kuai";
            }

            @Override
            public String getAppKey() {
                return "YOUR_XVOICE_APP_KEY";
            }

            @Override
            public String getChannel() {
                return "kuai";
            }

            @Override
            public String getSource() {
                return "qcs_r";
            }

            @Override
            public int getCatAppId() {
                return 45;
            }

            @Override
            public String getAppVersion() {
                return "2.8.60";
            }

            @Override
            @Nullable
            public String getUserId() {
                return str;
            }

            @Override
            public String getUuid() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1b1e3fa4cc3155dd444865ff34e56420", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1b1e3fa4cc3155dd444865ff34e56420");
                }
                return UuidProvider.getUuid();
            }
        }, new com.meituan.qcs.r.android.moduleconfig.xvoice.XVoiceModuleConfig());
        // Each call, including each later login, sets the RTMP traffic reporter again and re-runs
        // SonicManager.init. The reporter routes host and byte counts to reportRtmpTraffic.
        com.meituan.crtmp.RtmpConfig.setTrafficReporter((com.meituan.rtmp.base.report.TrafficReporter) (host, sent, received) -> reportRtmpTraffic(host, sent, received));
        com.meituan.qcs.r.android.sonic.SonicManager.getInstance().init(getContext());
    }

    private static void reportRtmpTraffic(String str, long j, long j2) {
        Object[] objArr = {str, new Long(j), new Long(j2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Here the normal path sits in the if branch: without a redirect the host and the sent and
        // received byte counts are recorded in TrafficSampler.
        if (!PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "13375cccedecaaa14287f23b6eb4af08", 4611686018427387904L)) {
            com.meituan.metrics.sampler.TrafficSampler.getInstance().record(str, j, j2);
        } else {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "13375cccedecaaa14287f23b6eb4af08");
        }
    }

    private void initSsd() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e7ac92e986291d1cb4d29278bfa0e37d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e7ac92e986291d1cb4d29278bfa0e37d");
        } else if (com.meituan.qcs.r.module.config.ConfigManager.getInstance().getSwitches().getBoolean("initSSDInSubThread", false)) {
            com.meituan.qcs.r.android.task.TaskExecutors.BACKGROUND.execute(() -> initAlitaInSubThread());
        } else {
            initAlita();
            com.meituan.qcs.carrier.EnvManager.report("cold_boot", "alita", "init in main thread");
        }
    }

    private void initAlitaInSubThread() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "979eb7504e017b82eebda55b0ccb802e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "979eb7504e017b82eebda55b0ccb802e");
            return;
        }
        initAlita();
        com.meituan.qcs.carrier.EnvManager.report("cold_boot", "alita", "init in sub thread");
    }

    private void initUpdate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ce6581d335e47b8b7bcdb3da73095d5b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ce6581d335e47b8b7bcdb3da73095d5b");
            return;
        }
        // The update service may be absent. In that case the debug flag is not set, and
        // UpdateManager is still initialized below.
        IVersionUpdateService iVersionUpdateService = com.meituan.qcs.magnet.MagnetManager.getService(IVersionUpdateService.class);
        if (iVersionUpdateService != null) {
            iVersionUpdateService.setDebug(false);
        }
        com.meituan.qcs.r.module.update.UpdateManager.init(new com.meituan.qcs.r.module.update.UpdateManager.Config() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public long getCityId() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "41ccd38bae59793b962e5dd563bd8bc0", 4611686018427387904L)) {
                    return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "41ccd38bae59793b962e5dd563bd8bc0")).longValue();
                }
                // Returns 0 when LocationCenter has no city or the city has no id; otherwise the
                // id string goes through NumberUtils.parseLong.
                com.meituan.qcs.android.location.interceptor.city.CityInfo city = com.meituan.qcs.r.location.LocationCenter.getInstance().getCity();
                if (city == null || city.getCityId() == null) {
                    return 0;
                }
                return NumberUtils.parseLong(city.getCityId());
            }

            @Override
            @NonNull
            public String getUserId() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "74d2ddb53a00089020b3356f6045ec4a", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "74d2ddb53a00089020b3356f6045ec4a");
                }
                // The driver id stands in as the user id for updates, read on each call.
                return com.meituan.qcs.r.user.UserCenter.getInstance().getUserService().getDriverId();
            }

            private boolean isForceUpdate() {
                return false;
            }

            @Override
            @NonNull
            public String getHornKey() {
                return "qcs_update";
            }

            @Override
            @NonNull
            public String getAppName() {
                return "qcs_r";
            }

            @Override
            public int getIconRes() {
                return R.mipmap.qcs_ic_launcher;
            }
        });
    }

    private void initHookOnTopCrash() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The normal path is in the if branch. Below API 26, or when fixHCrashEnabled is off in
        // the config read here, neither the crash listener nor the subscription is set up, so
        // later config cannot switch the hook on during this run.
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7ece6f96c69c3bb054485d7b25340fee", 4611686018427387904L)) {
            if (Build.VERSION.SDK_INT >= 26) {
                if (com.meituan.qcs.r.module.config.ConfigManager.getInstance().getConfig().fixHCrashEnabled) {
                    // Crashes caught by FixHCrashManager are handed to onFixHCrash for logging and
                    // reporting.
                    com.meituan.qcs.r.android.hack.fixh.FixHCrashManager.getInstance().setCrashListener((th, what, extra) -> onFixHCrash(th, what, extra));
                    // The starting state is the hookOnTopCrash value stored from an earlier
                    // config, default false. The subscriber below applies later changes at once
                    // and also persists them for the next launch.
                    boolean b = com.meituan.qcs.r.module.config.util.ConfigStorage.get(getContext()).getBoolean("key_hookOnTopCrash", false);
                    com.meituan.qcs.r.android.hack.fixh.FixHCrashManager.getInstance().setEnabled(b);
                    com.meituan.qcs.r.module.config.ConfigManager.getInstance().observeConfig().subscribe(new rx.Subscriber() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable th) {
                        }

                        @Override
                        public void onNext(Object obj) {
                            handleConfig((com.meituan.qcs.r.module.config.model.ConfigModel) obj);
                        }

                        public void handleConfig(com.meituan.qcs.r.module.config.model.ConfigModel config) {
                            Object[] objArr = {config};
                            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                            if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "77e5c721b9569ac10ab3612237e284fd", 4611686018427387904L)) {
                                // Only a config whose hookOnTopCrash differs from the value
                                // stored now is persisted and applied. A null config is ignored.
                                if (config != null && com.meituan.qcs.r.module.config.util.ConfigStorage.get(MApplication.getContext()).getBoolean("key_hookOnTopCrash", false) != config.hookOnTopCrash) {
                                    com.meituan.qcs.r.module.config.util.ConfigStorage.get(MApplication.getContext()).putBoolean("key_hookOnTopCrash", config.hookOnTopCrash);
                                    com.meituan.qcs.r.android.hack.fixh.FixHCrashManager.getInstance().setEnabled(config.hookOnTopCrash);
                                }
                            } else {
                                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "77e5c721b9569ac10ab3612237e284fd");
                            }
                        }
                    });
                }
            }
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7ece6f96c69c3bb054485d7b25340fee");
        }
    }

    private static void onFixHCrash(Throwable th, int i, int i2) {
        Object[] objArr = {th, new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "c31bc0188ee8f5dfff6d913b762cb73c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "c31bc0188ee8f5dfff6d913b762cb73c");
            return;
        }
        // Logs and reports the message what code with the full stack trace; the third argument is
        // not included in either.
        com.meituan.qcs.logger.QLog.i("fixHcrash", "msgWhat:" + i + "\n" + Log.getStackTraceString(th));
        com.meituan.qcs.carrier.EnvManager.report("qcs_r", "fixHcrash", "msgWhat:" + i + "\n" + Log.getStackTraceString(th));
    }

    private void initScreenshotFeedback() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "002b032fdb5d456aeeccaf6eddb0cbaf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "002b032fdb5d456aeeccaf6eddb0cbaf");
            return;
        }
        // The switch enableScreenShotEvent defaults to true, so screenshots are watched unless
        // config turns them off.
        if (com.meituan.qcs.r.module.config.ConfigManager.getInstance().getSwitches().getBoolean("enableScreenShotEvent", true)) {
            com.meituan.qcs.r.android.module.feedback.screenshot.ScreenshotManager.getInstance()
                    .init(this, new com.meituan.qcs.r.android.module.feedback.callback.ScreenshotCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public String getFeedbackUrl() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5836303423761e1d5c43c1295b1f8860", 4611686018427387904L)) {
                        return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5836303423761e1d5c43c1295b1f8860");
                    }
                    return AppUrls.Feedback.getUrl(1, null);
                }

                @Override
                public boolean isDebug() {
                    return false;
                }
            }, new com.meituan.qcs.r.android.module.feedback.api.FeedbackUserInfo() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public long getUserId() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "66dc8e02c2e7b853701d6a90b89e0b40", 4611686018427387904L)) {
                        return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "66dc8e02c2e7b853701d6a90b89e0b40")).longValue();
                    }
                    // An mtId that is null, empty or not a number makes parseLong throw; that
                    // exception, or any from the user service, is swallowed and 0 is returned.
                    long j = 0;
                    try {
                        j = Long.parseLong(com.meituan.qcs.r.user.UserCenter.getInstance().getUserService().getMtId());
                    } catch (Exception unused) {
                    }
                    return j;
                }

                @Override
                public String getUuid() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "30cc9e0ac8d949293f48354db8390aca", 4611686018427387904L)) {
                        return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "30cc9e0ac8d949293f48354db8390aca");
                    }
                    return UuidProvider.getUuid();
                }

                @Override
                public long getCityId() {
                    return 0L;
                }

                @Override
                public int getAppId() {
                    return 45;
                }
            });
        }
    }

    private void initSniffer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "280736dc64cfa67c3449d38dce346fba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "280736dc64cfa67c3449d38dce346fba");
            return;
        }
        // Debug is switched off before Sniffer.init, so it applies from the start.
        Sniffer.setDebug(false);
        Sniffer.init(this, new SnifferConfig() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @NonNull
            public String getUserId() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e7c9bcd528a10b438112926d8a94b1f1", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e7c9bcd528a10b438112926d8a94b1f1");
                }
                return com.meituan.qcs.r.user.UserCenter.getInstance().getUserService().getMtId();
            }

            @Override
            public String getCityId() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6154d3493984ed02dfea93279b31e75a", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6154d3493984ed02dfea93279b31e75a");
                }
                // An empty string is returned when there is no city.
                com.meituan.qcs.android.location.interceptor.city.CityInfo city = com.meituan.qcs.r.location.LocationCenter.getInstance().getCity();
                if (city == null) {
                    return "";
                }
                return city.getCityId();
            }

            @Override
            public String getBuildNum() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d91617e7619abb1adaf389a4d0433ae1", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d91617e7619abb1adaf389a4d0433ae1");
                }
                // The build number is read through ChannelReader.getMetaValue under the key
                // buildNum on each call.
                return com.meituan.android.common.channel.ChannelReader.getMetaValue(MApplication.getAppContext(), "buildNum");
            }
        });
    }

    private void initOrder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0a517fa53e5b873c32df8d2b91db97b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0a517fa53e5b873c32df8d2b91db97b6");
        } else {
            // The provider is evaluated on each request, so OrderDataSource gets the current
            // LocationCenter location converted by OrderCenterConfig, not a value captured at
            // startup.
            com.meituan.qcs.r.andorid.order.datasource.OrderDataSource.getInstance().setLocationProvider(() -> loadOrderInfo());
        }
    }

    private static com.meituan.qcs.r.andorid.order.datasource.bean.OrderLocation loadOrderInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "8f0c9a0f058491536e7acaff7a33963a", 4611686018427387904L)) {
            return (com.meituan.qcs.r.andorid.order.datasource.bean.OrderLocation) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "8f0c9a0f058491536e7acaff7a33963a");
        }
        return com.meituan.qcs.r.android.moduleconfig.ordercenter.OrderCenterConfig.toOrderLocation(com.meituan.qcs.r.location.LocationCenter.getInstance().getLocation());
    }

    private void initCancelOrder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "182162b111463aec381b4947284fe961", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "182162b111463aec381b4947284fe961");
            return;
        }
        // Cancel-order Flutter support and the day-night mode manager are set up before the
        // detection manager.
        com.meituan.qcs.r.module.cancelorder.cancerorderflutterimpl.CancelOrderFlutterImpl.getInstance().init();
        ModeManager.getInstance().init();
        com.meituan.qcs.r.module.detection.DetectionManager.init(new com.meituan.qcs.r.module.detection.DetectionManager.Config() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean isDetectionEnabled() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5eb61e96423c7ec9ac4a76357b25fbe6", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5eb61e96423c7ec9ac4a76357b25fbe6")).booleanValue();
                }
                // Detection enablement comes from DetectionSwitch and is read on each call.
                return DetectionSwitch.getInstance().isEnabled();
            }

            @Override
            public boolean isCheckEnabled() {
                // Checks need both enableDetection and enableDetectionCheck in the remote config;
                // either one false gives false. The config is fetched once per flag.
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d1fc72f0ecb1587cdbaead862465c269", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d1fc72f0ecb1587cdbaead862465c269")).booleanValue();
                } else if (!com.meituan.qcs.r.module.config.RemoteConfigManager.getInstance().getConfig().enableDetection
                        || !com.meituan.qcs.r.module.config.RemoteConfigManager.getInstance().getConfig().enableDetectionCheck) {
                    return false;
                } else {
                    return true;
                }
            }
        });
        // AnomalyDetector's singleton is registered with MagnetManager under the
        // DetectionPollingService interface.
        com.meituan.qcs.magnet.MagnetManager.register(com.meituan.qcs.r.module.detection.api.DetectionPollingService.class,
                com.meituan.qcs.r.android.anomaly.AnomalyDetector.getInstance());
    }

    private void logReport() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "af1b3226af71e8dcb5f3d447e374033b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "af1b3226af71e8dcb5f3d447e374033b");
            return;
        }
        // Only the map's size is logged, so the line reads 4; the SNTP time is looked up when
        // initTask fires, about 5 seconds after the sequence started.
        HashMap hashMap = new HashMap();
        hashMap.put("time", com.meituan.android.time.SntpClock.currentTimeMillis());
        hashMap.put("testing", Boolean.valueOf(false));
        hashMap.put("host", Integer.valueOf(3));
        hashMap.put("version", Integer.valueOf(20860));
        com.meituan.qcs.logger.QLog.d("report", "" + hashMap.size());
    }

    private void initPushProcess(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c672b2e1fa6a20799f275d61f0abf8e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c672b2e1fa6a20799f275d61f0abf8e6");
            return;
        }
        // Non-main processes get only Babel, push setup keyed by the process name, and MTGuard.
        // Babel's config is built from appContext, which onCreate has already set.
        initBabel();
        com.meituan.qcs.r.android.push.PushManager.getInstance().initForProcess(this, str);
        initMtGuard();
    }

    private void initTime() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e79b9d35198ae26f38b9e97f8ebaafbf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e79b9d35198ae26f38b9e97f8ebaafbf");
            return;
        }
        // Both listeners are added before SntpClock.init, so they are in place when the first sync
        // finishes.
        com.meituan.android.time.SntpClock.getInstance().addTimeSyncListener((com.meituan.android.time.TimeSyncListener) result -> {
            onTimeSyncFinish(result);
        });
        com.meituan.android.time.SntpClock.getInstance().addTrustedTimeCallback(new com.meituan.android.time.TrustedTimeCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            private void reportResult(boolean isSyncSuccess) {
                Object[] objArr = {new Byte(isSyncSuccess ? (byte) 1 : (byte) 0)};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "257a3484c218cc1d0886b5745470ca7d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "257a3484c218cc1d0886b5745470ca7d");
                    return;
                }
                // The result is sent twice: as a page-view event tagged with the activity
                // AppStateMonitor reports as current, and as the value 1 or 0 to EnvManager under
                // sntp.
                Map<String, Object> hashMap = new HashMap<>(1);
                hashMap.put("result", isSyncSuccess);
                com.meituan.qcs.r.module.toolkit.statics.StatisticsReporter.reportPageView(com.meituan.qcs.r.module.toolkit.app.AppStateMonitor.getInstance().getCurrentActivity(), "b_l5yvfmha", "c_kqegjy1", hashMap);
                com.meituan.qcs.carrier.EnvManager.reportValue("sntp", "result", isSyncSuccess ? 1 : 0);
            }

            @Override
            public void trustedTimeCallBack(boolean isSyncSuccess) {
                Object[] objArr = {new Byte(isSyncSuccess ? (byte) 1 : (byte) 0)};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "471a18e2cd59b38658680f33e784ea87", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "471a18e2cd59b38658680f33e784ea87");
                    return;
                }
                reportResult(isSyncSuccess);
            }
        });
        // Sync work is handed the background executor; the listeners above receive its results.
        com.meituan.android.time.SntpClock.init(this, 5000, com.meituan.qcs.r.android.task.TaskExecutors.BACKGROUND);
    }

    private static void onTimeSyncFinish(com.meituan.android.time.TimeSyncResult result) {
        Object[] objArr = {result};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "64c3e0879e6b4fd18d79db4082e2ebc3", 4611686018427387904L)) {
            // A null result is ignored; otherwise its toString is reported to EnvManager.
            if (result != null) {
                com.meituan.qcs.carrier.EnvManager.report("sntp", "onTimeSyncFinish", result.toString());
            }
        } else {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "64c3e0879e6b4fd18d79db4082e2ebc3");
        }
    }

    private void initKnb() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ff3e50bddd07cafdb32a71c3a6d6c97c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ff3e50bddd07cafdb32a71c3a6d6c97c");
            return;
        }
        // The key from R.string.weixin_key and the Horn config are set before KNBWebManager.init.
        com.sankuai.meituan.android.knb.KNBWebManager.weixinKey = getString(R.string.weixin_key);
        com.meituan.qcs.r.module.knb.KnbHornManager.getInstance().setHornConfig(new com.meituan.qcs.r.android.knb.KnbHornConfig());
        // Debug is turned off before init and logging after it.
        com.sankuai.meituan.android.knb.KNBWebManager.setDebug(false);
        com.sankuai.meituan.android.knb.KNBWebManager.init(this, new com.meituan.qcs.r.android.knb.KnbDownloader(),
                new com.meituan.qcs.r.android.knb.KnbInitConfig(), new com.meituan.qcs.r.android.knb.KnbPrivacy("qcs_r"),
                "com.meituan.qcs.r.android", 45,
                new com.meituan.qcs.r.module.knb.KnbEnvironment("sampleapp://app.example/web", "10g20"),
                new com.meituan.qcs.r.module.knb.KnbWhiteList());
        com.sankuai.meituan.android.knb.KNBWebManager.setLogEnabled(false);
        // The web settings config is taken from AppUrls.Knb after init.
        com.meituan.qcs.r.module.knb.KnbSettings.config = AppUrls.Knb.getConfig();
        // Foreground and background changes reported by AppStateMonitor are forwarded to
        // TitansLifecycle.
        com.meituan.qcs.r.module.toolkit.app.AppStateMonitor.getInstance().addAppStateListener(new com.meituan.qcs.r.module.toolkit.app.AppStateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onForeground() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7c4def50fea78a8d757d85e340bddcd1", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7c4def50fea78a8d757d85e340bddcd1");
                    return;
                }
                com.dianping.titans.utils.TitansLifecycle.onForeground();
            }

            @Override
            public void onBackground() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "51b3ab0eb0cb5861d8c3d1a9bac90752", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "51b3ab0eb0cb5861d8c3d1a9bac90752");
                    return;
                }
                com.dianping.titans.utils.TitansLifecycle.onBackground();
            }
        });
    }

    private void initStatisticsSdk() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b7b156578f49fbf2a63a7a3f33dbb771", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b7b156578f49fbf2a63a7a3f33dbb771");
            return;
        }
        Statistics.initStatistics(this, new com.meituan.qcs.r.android.report.StatisticsConfigProvider(), "qcs");
        Statistics.initCatMonitor(45);
        // Each UUID the provider emits, including later changes, is delivered to
        // Statistics.setUUID on the main thread.
        UuidProvider.observeUuid().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(Statistics::setUUID);
    }

    private void initFingerprint() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "28167d90d8faefc70291818762f4cd21", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "28167d90d8faefc70291818762f4cd21");
            return;
        }
        com.meituan.qcs.r.android.fingerprint.FingerprintConfig fingerprintConfig = new com.meituan.qcs.r.android.fingerprint.FingerprintConfig();
        // The config is initialized with this context before it is handed to FingerprintManager;
        // the provider is then set on the shared FingerprintService.
        fingerprintConfig.init(this);
        com.meituan.qcs.r.android.fingerprint.FingerprintManager.getInstance().init(this, fingerprintConfig);
        com.meituan.qcs.fingerprint.FingerprintService.getInstance().setProvider(new com.meituan.qcs.r.android.fingerprint.FingerprintProvider(this));
    }

    private void initSoundPlayer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "56c06d0c293f6fd50eee6457b1a07525", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "56c06d0c293f6fd50eee6457b1a07525");
        } else if (com.meituan.qcs.r.module.config.ConfigManager.getInstance().getSwitches().getBoolean("initSoundPlayerInSubThread", true)) {
            com.meituan.qcs.r.android.task.TaskExecutors.BACKGROUND.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8c047248a271cbc87d15a0618afd4ea9", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8c047248a271cbc87d15a0618afd4ea9");
                        return;
                    }
                    com.meituan.qcs.r.android.sound.SoundPlayer.init(MApplication.getAppContext());
                    com.meituan.qcs.carrier.EnvManager.report("cold_boot", "sound", "init in sub thread");
                }
            });
        } else {
            com.meituan.qcs.r.android.sound.SoundPlayer.init(appContext);
        }
    }

    private void initLoginModule() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "99b0f18bc72f2c80010f342a8b77cf04", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "99b0f18bc72f2c80010f342a8b77cf04");
            return;
        }
        // When MagnetManager returns no login module, login init is skipped without a log.
        ILoginModule module = com.meituan.qcs.magnet.MagnetManager.getService(ILoginModule.class);
        if (module != null) {
            module.init(this, new com.meituan.qcs.r.android.moduleconfig.login.LoginModuleConfig());
        }
    }

    private void initNvGlobal() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f23fd136fa6d0c4644bc5b60e9fef4e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f23fd136fa6d0c4644bc5b60e9fef4e3");
            return;
        }
        Context applicationContext = getApplicationContext();
        // Tunnel and debug settings are applied before NVGlobal.init. The UUID is passed as a
        // method reference, so NVGlobal can read the current UUID when it needs it rather than a
        // startup copy.
        NVGlobal.setEnableTunnel(true);
        NVGlobal.setDebug(false);
        NVGlobal.init(applicationContext, 45, 0, com.meituan.android.common.channel.ChannelReader.getChannel(applicationContext), UuidProvider::getUuid);
        // From now on NVGlobal's background flag follows AppStateMonitor's transitions, each
        // logged at info level.
        com.meituan.qcs.r.module.toolkit.app.AppStateMonitor.getInstance().addAppStateListener(new com.meituan.qcs.r.module.toolkit.app.AppStateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onForeground() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "30d586f2f38cd00602e810293965ea74", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "30d586f2f38cd00602e810293965ea74");
                    return;
                }
                com.meituan.qcs.logger.QLog.i("application", "applicationEnterForeground agree");
                NVGlobal.setBackground(false);
            }

            @Override
            public void onBackground() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a76ecb737a151f3138471441d269e287", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a76ecb737a151f3138471441d269e287");
                    return;
                }
                com.meituan.qcs.logger.QLog.i("application", "applicationEnterBackground agree");
                NVGlobal.setBackground(true);
            }
        });
        // The current state is pushed once here, so NVGlobal starts in step with AppStateMonitor
        // rather than waiting for the next transition.
        NVGlobal.setBackground(com.meituan.qcs.r.module.toolkit.app.AppStateMonitor.getInstance().isBackground());
        com.dianping.sdk.pike.PikeGlobal.setDebug(false);
    }

    private void initMetrics() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c40316a976939dd41d02e1abb6babf47", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c40316a976939dd41d02e1abb6babf47");
            return;
        }
        // Horn and Babel come first; this is the only Horn.init in this class, and the logger's
        // NetworkLog config later reads the logan entry from Horn's cache.
        initHorn();
        initBabel();
        com.meituan.android.common.metricx.MetricX.getInstance().init(new com.meituan.qcs.r.android.metrics.MetricxConfig(this));
        // Both stored values have defaults: trace on and vendor 1. The two navigation traffic
        // summaries are added only when trace is on and the cached vendor strategy is 8; with
        // nothing stored, the report says vendor 1 and no summaries are added.
        boolean traceEnabled = PreferenceStore.getInstance().getBoolean("traffic_mt_trace_enable", true);
        if (traceEnabled) {
            long vendor = PreferenceStore.getInstance().getLong("currentVendorStrategyLocalCache", 1L);
            com.meituan.qcs.carrier.EnvManager.report("navi", "navi info", "current vendor is " + vendor + " ,isEnableMtNavTrace is " + traceEnabled);
            if (vendor == 8L) {
                TrafficManager.getInstance().addSummary(new com.meituan.qcs.r.android.metrics.customsummarytraffic.NaviTrafficSummary());
                TrafficManager.getInstance().addSummary(new com.meituan.qcs.r.android.metrics.customsummarytraffic.MtTraceTrafficSummary());
            }
        }
        // Metrics and CrashReporter come last; they store trafficMetrics and crashMetrics for the
        // stop…IfNeeded calls.
        initMetricx();
        initCrashReporter();
    }

    private void initBabel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0059dd664eedbda22e1f9df54cefc70b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0059dd664eedbda22e1f9df54cefc70b");
            return;
        }
        // Shared by the main and push paths; the config is built from appContext.
        com.meituan.android.common.babel.Babel.init(this, new com.meituan.qcs.r.android.metrics.BabelConfig(appContext));
    }

    private void initHorn() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2211e238dc5c9eb58868986ad0d74e04", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2211e238dc5c9eb58868986ad0d74e04");
            return;
        }
        // Horn gets its UUID and shark-push services from the two factories when it calls these
        // getters.
        Horn.init(this, new com.meituan.android.common.horn.HornConfiguration() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public com.meituan.android.common.horn.extra.uuid.IUuidService getUuidService() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a849432f01761fad5fca3f8f368c35ae", 4611686018427387904L)) {
                    return (com.meituan.android.common.horn.extra.uuid.IUuidService) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a849432f01761fad5fca3f8f368c35ae");
                }
                return com.meituan.android.common.horn.extra.uuid.UuidServiceFactory.getInstance().create();
            }

            @Override
            public com.meituan.android.common.horn.extra.sharkpush.ISharkPushService getSharkPushService() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1d74ef48019cf3b12d7e6751a40bb07c", 4611686018427387904L)) {
                    return (com.meituan.android.common.horn.extra.sharkpush.ISharkPushService) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1d74ef48019cf3b12d7e6751a40bb07c");
                }
                return com.meituan.android.common.horn.extra.sharkpush.SharkPushServiceFactory.getInstance().create();
            }
        });
    }

    private void initMetricx() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bf4650d2110e93c220c64b2c96728945", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bf4650d2110e93c220c64b2c96728945");
            return;
        }
        // The config is kept in trafficMetrics so stopTrafficMetricsIfNeeded can mark the launch
        // finished. The page and launch listeners are registered on the same Metrics instance
        // after init.
        this.trafficMetrics = new com.meituan.qcs.r.android.metrics.MetricsConfig(appContext);
        com.meituan.metrics.Metrics.getInstance().setDebug(false).init(this, this.trafficMetrics)
                .register(new com.meituan.qcs.r.android.metrics.PageMetricsListener())
                .register(new com.meituan.qcs.r.android.metrics.LaunchMetricsListener());
    }

    private void initCrashReporter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7d667f008b95c7deb7c90b3b30ec3bc7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7d667f008b95c7deb7c90b3b30ec3bc7");
            return;
        }
        // crashMetrics is kept for stopCrashMetricsIfNeeded; the Snare listener is added after
        // CrashReporter.init.
        this.crashMetrics = new com.meituan.qcs.r.android.metrics.CrashReportConfig(appContext);
        com.meituan.crashreporter.CrashReporter.getInstance().setDebug(false).init(this, this.crashMetrics);
        SnareManager.getInstance().addListener(com.meituan.qcs.r.android.metrics.SnareListener.getInstance());
    }

    private void initLogger() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "efadf87aa6c29c494bfd714dad617ee9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "efadf87aa6c29c494bfd714dad617ee9");
            return;
        }
        com.meituan.qcs.logger.impl.DefaultLogger defaultLogger = new com.meituan.qcs.logger.impl.DefaultLogger();
        // Logan logger with app id 45, the channel, version 2.8.60 and a linker that supplies the
        // city id (empty when unknown) and the UUID on demand.
        com.meituan.qcs.logger.logan.LoganLogger loganLogger = new com.meituan.qcs.logger.logan.LoganLogger(getContext(), 45,
                com.meituan.android.common.channel.ChannelReader.getChannel(getContext()), "2.8.60", new NVLinker.ILikner() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String getCityID() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c13335e58fd07221d551b40bfc4f4b33", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c13335e58fd07221d551b40bfc4f4b33");
                }
                return com.meituan.qcs.r.location.LocationCenter.getInstance().getCity() == null ? "" : com.meituan.qcs.r.location.LocationCenter.getInstance().getCity().getCityId();
            }

            @Override
            public String getUnionID() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7a81fa54f2640a08dede09f45ec4754a", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7a81fa54f2640a08dede09f45ec4754a");
                }
                return UuidProvider.getUuid();
            }
        });
        // The default logger is attached as Logan's fallback before Logan is registered with QLog.
        loganLogger.setFallbackLogger(defaultLogger);
        com.dianping.networklog.NetworkLog.setConfigProvider(new com.dianping.networklog.NetworkLogConfig() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public JSONObject getConfig() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9aa62e60f64e74ba844bdb33887b7c05", 4611686018427387904L)) {
                    return (JSONObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9aa62e60f64e74ba844bdb33887b7c05");
                }
                // The logan config comes from Horn's cache after a preload request; a missing
                // entry or text that is not valid JSON yields null.
                Horn.preload("logan");
                String accessCache = Horn.accessCache("logan");
                if (accessCache != null) {
                    try {
                        return new JSONObject(accessCache);
                    } catch (JSONException unused) {
                        return null;
                    }
                }
                return null;
            }
        });
        // Logan is added and the level set to TRACE before open.
        com.meituan.qcs.logger.QLog.getInstance().addLogger(loganLogger);
        // If open throws IOException, the log lifecycle callbacks are not registered and the
        // failure goes to android.util.Log, since QLog did not open. Preconditions logging and
        // LogUploader are set up either way.
        try {
            com.meituan.qcs.logger.QLog.getInstance().setLevel(Level.TRACE);
            com.meituan.qcs.logger.QLog.getInstance().open();
            registerActivityLifecycleCallbacks(new com.meituan.qcs.r.android.log.LogLifecycleCallbacks());
        } catch (IOException unused) {
            Log.e(TAG, "Logger failed to open");
        }
        com.meituan.qcs.preconditions.Preconditions.getInstance().setLogger(new com.meituan.qcs.preconditions.PreconditionsLogger());
        com.meituan.qcs.r.android.log.LogUploader.init();
    }

    private void initMtGuard() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c3cd7759b25bb59e9d32089ada0ef231", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c3cd7759b25bb59e9d32089ada0ef231");
            return;
        }
        // Used by both the main and push paths.
        MTGuard.init(this);
    }

    private void initMemoryMonitor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a82253c50c65a90112bdcc5e898d910d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a82253c50c65a90112bdcc5e898d910d");
            return;
        }
        // The monitor is scoped by the package name. Progress callbacks are ignored and only
        // onReport acts; start runs on the object returned by init.
        MemoryMonitorManager.getInstance().init(this, getPackageName(), new com.alletec.leaklink.analysis.AnalysisListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgressLevel(float f, int i) {
            }

            @Override
            public void onProgress(float f) {
            }

            @Override
            public void onReport(String str, String str2, String str3, String str4) {
                Object[] objArr = {str, str2, str3, str4};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a453fce93ce8f7f99568f1f4f445ae23", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a453fce93ce8f7f99568f1f4f445ae23");
                    return;
                }
                // Each of the four report strings is handled only when it is non-empty. The first
                // goes to EnvManager when reportLogByCarrier is on (default true) and to QLog
                // otherwise. The other three go to EnvManager whenever present, and the third is
                // also logged as an error under probe.
                if (!TextUtils.isEmpty(str)) {
                    if (com.meituan.qcs.r.module.config.ConfigManager.getInstance().getSwitches().getBoolean("reportLogByCarrier", true)) {
                        com.meituan.qcs.carrier.EnvManager.report("qcs_r_oom", "qcs_r_oom_info", str);
                    } else {
                        com.meituan.qcs.logger.QLog.i("qcs_r_oom", str);
                    }
                }
                if (!TextUtils.isEmpty(str2)) {
                    com.meituan.qcs.carrier.EnvManager.report("qcs_r_thread_oom", "qcs_r_thread_oom_info", str2);
                }
                if (!TextUtils.isEmpty(str3)) {
                    com.meituan.qcs.carrier.EnvManager.report("qcs_r_given_name", "qcs_r_given_name_info", str3);
                    com.meituan.qcs.logger.QLog.e("probe", str3);
                }
                if (!TextUtils.isEmpty(str4)) {
                    com.meituan.qcs.carrier.EnvManager.report("qcs_r_fd_link", "qcs_r_fd_link_info", str4);
                }
            }
        }).start();
    }

    private void initRxPlugins() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0beeb0851d62dcd66f5c8818c8da06dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0beeb0851d62dcd66f5c8818c8da06dd");
            return;
        }
        try {
            // RxJavaPlugins accepts only one schedulers hook and throws IllegalStateException when
            // one is already registered. A second registration is therefore skipped silently and
            // the earlier hook stays.
            rx.plugins.RxJavaPlugins.getInstance().registerSchedulersHook(new com.meituan.qcs.r.android.task.RxSchedulersHook());
        } catch (IllegalStateException unused) {
        }
    }

    private void initDriverRest() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "daae953a0db968edf62b36a4666d972b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "daae953a0db968edf62b36a4666d972b");
            return;
        }
        com.meituan.qcs.r.driverrest.DriverRestManager driverRest = com.meituan.qcs.r.driverrest.DriverRest.getInstance();
        // Driver-rest work runs on the serial executor.
        driverRest.setExecutor(com.meituan.qcs.r.android.task.TaskExecutors.SERIAL);
        // At startup the config can only switch driver rest on. After that, each config emission
        // sets it to exactly that config's driverRestEnabled, on or off.
        if (com.meituan.qcs.r.module.config.ConfigManager.getInstance().getConfig().driverRestEnabled) {
            driverRest.setEnabled(true);
        }
        com.meituan.qcs.r.module.config.ConfigManager.getInstance().observeConfig().subscribe(new rx.Subscriber() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable th) {
            }

            @Override
            public void onNext(Object obj) {
                handleConfig((com.meituan.qcs.r.module.config.model.ConfigModel) obj);
            }

            public void handleConfig(com.meituan.qcs.r.module.config.model.ConfigModel config) {
                Object[] objArr = {config};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9a5fe693daae2ba35612fbe144ab71b5", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9a5fe693daae2ba35612fbe144ab71b5");
                    return;
                }
                driverRest.setEnabled(config.driverRestEnabled);
            }
        });
    }

    private void initIm() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9edc4cad864b4a26bd8e90adfc7725be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9edc4cad864b4a26bd8e90adfc7725be");
            return;
        }
        IMService iMService = com.meituan.qcs.magnet.MagnetManager.getService(IMService.class);
        if (iMService != null) {
            // The IM environment is chosen by the ordinal of the dev NetEnvironment, passed to
            // IMService.Environment.valueOf; reordering NetEnvironment's constants changes the
            // value passed.
            int ordinal = com.meituan.qcs.r.module.dev.DevEnvManager.getInstance().getNetEnvironment().ordinal();
            iMService.init(this, new com.meituan.qcs.r.module.im.api.IMConfig(IMService.Environment.valueOf(ordinal), (short) 24, 1));
            // KNBProxy is set up only when IMService exists.
            KNBProxy.getInstance().init();
            iMService.setTrafficListener(new com.meituan.qcs.r.module.im.api.TrafficListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTraffic(com.meituan.qcs.r.module.im.api.TrafficListener.TrafficInfo info) {
                    Object[] objArr = {info};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9b784f62d7dbcde8b480d932b33a8ba1", 4611686018427387904L)) {
                        // IM traffic is recorded in TrafficSampler under one fixed host name, with
                        // the sent and received bytes.
                        com.meituan.metrics.sampler.TrafficSampler.getInstance().record("im.example", info.sentBytes, info.receivedBytes);
                    } else {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9b784f62d7dbcde8b480d932b33a8ba1");
                    }
                }
            });
        } else {
            com.meituan.qcs.logger.QLog.i("", "IMService is null");
        }
        // Local push is set up even when IMService is missing.
        com.meituan.qcs.r.android.push.localpush.LocalPushManager.init(this);
    }

    private void initNetwork() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1849d2931f94b2f60a6ab07c26249c11", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1849d2931f94b2f60a6ab07c26249c11");
        } else {
            // The network stack is set up here; NetworkInitializer.postInit runs at the end of
            // each main sequence.
            com.meituan.qcs.r.android.network.NetworkInitializer.init(getContext());
        }
    }

    @Override
    public void onLowMemory() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "630699d7b32364eb541b4447a34d8281", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "630699d7b32364eb541b4447a34d8281");
            return;
        }
        // The base class handles the event first; then Picasso's caches on the same singleton are
        // trimmed.
        super.onLowMemory();
        com.squareup.picasso.PicassoTrim.onLowMemory(Picasso.with(this));
    }

    @Override
    public void onTrimMemory(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b6dae21b95c701d71d266753166ecc0c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b6dae21b95c701d71d266753166ecc0c");
            return;
        }
        super.onTrimMemory(i);
        // The trim level is passed through unchanged to PicassoTrim.
        com.squareup.picasso.PicassoTrim.onTrimMemory(Picasso.with(this), i);
    }

    @TargetApi(23)
    private boolean hasStoragePermission() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "176ae7370b894210024947d3c05bad20", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "176ae7370b894210024947d3c05bad20")).booleanValue();
        } else if (com.meituan.qcs.r.module.permissions.PermissionUtils.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") && com.meituan.qcs.r.module.permissions.PermissionUtils.hasPermission(this, "android.permission.READ_EXTERNAL_STORAGE")) {
            return true;
        } else {
            return false;
        }
    }

    private void initWebSocket() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3c89da3d84d8379e489c8a81a94adae0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3c89da3d84d8379e489c8a81a94adae0");
        } else {
            // WebSocketManager is set up in both main sequences, after the sound player.
            com.meituan.qcs.r.android.websocket.WebSocketManager.getInstance().init(this);
        }
    }

    private void initYoda() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "18c98cbb93421d08b900ee58388ad472", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "18c98cbb93421d08b900ee58388ad472");
            return;
        }
        com.meituan.android.yoda.plugins.YodaPlugins.getInstance().registerNetEnvPlugin(new com.meituan.android.yoda.plugins.NetEnvPlugin() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getNetEnv() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e6c8e26ff59fc106589084cf744dee2d", 4611686018427387904L)) {
                    return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e6c8e26ff59fc106589084cf744dee2d")).intValue();
                }
                // The environment is read on each call, so Yoda sees a change of dev environment
                // the next time it asks. BETA maps to 3, ALPHA to 5, PRE to 2, and every other
                // constant to 1.
                NetEnvironment environment = com.meituan.qcs.r.module.dev.DevEnvManager.getInstance().getNetEnvironment();
                switch (environment) {
                    case BETA:
                        return 3;
                    case ALPHA:
                        return 5;
                    case PRE:
                        return 2;
                    default:
                        return 1;
                }
            }
        });
        // AopHolder is initialized with app id 45 before its debug flag, monitor, interceptor, app
        // type and logger are set.
        AopHolder.getInstance().init(this, 45);
        AopHolder.getInstance().setDebug(false);
        AopHolder.getInstance().setMonitor(new com.meituan.qcs.r.android.aop.AopMonitor());
        AopHolder.getInstance().setInterceptor(new com.meituan.qcs.r.android.aop.AopInterceptor());
        AopHolder.getInstance().setAppType("kuai");
        // AOP info and error messages go to QLog at info and error level, with the tag passed
        // through unchanged.
        AopHolder.getInstance().setLogger(new com.meituan.qcs.android.aop.interfaces.IAopLogger() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void info(String str, String str2) {
                Object[] objArr = {str, str2};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7726a147890691f85eea568d9939eedf", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7726a147890691f85eea568d9939eedf");
                    return;
                }
                com.meituan.qcs.logger.QLog.i(str, str2);
            }

            @Override
            public void error(String str, String str2) {
                Object[] objArr = {str, str2};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1fe7c98222c320e71d8e45ef4b8e7881", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1fe7c98222c320e71d8e45ef4b8e7881");
                    return;
                }
                com.meituan.qcs.logger.QLog.e(str, str2);
            }
        });
    }

    private void disableApiDialog() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1af5e70c3508f0276f873d722283c19d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1af5e70c3508f0276f873d722283c19d");
        } else if (Build.VERSION.SDK_INT >= 28) {
            // Suppress the hidden-API warning dialog on Android P and later
            try {
                // currentActivityThread is static, hence invoke(null); the instance's
                // mHiddenApiWarningShown field is then set to true. Any reflection failure, such
                // as a missing field, is logged and startup continues.
                Class<?> cls = Class.forName("android.app.ActivityThread");
                Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
                declaredMethod.setAccessible(true);
                Object invoke = declaredMethod.invoke(null);
                Field declaredField = cls.getDeclaredField("mHiddenApiWarningShown");
                declaredField.setAccessible(true);
                declaredField.setBoolean(invoke, true);
            } catch (Exception e) {
                com.meituan.qcs.logger.QLog.e("disableAPIDialog", e.getMessage());
            }
        }
    }

    private void initAlita() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "97b941040cff1641bd156dea881b917c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "97b941040cff1641bd156dea881b917c");
            return;
        }
        // ApplicationSingleton is bound before the Alita config is built and Alita is initialized.
        com.meituan.android.singleton.ApplicationSingleton.bind(this);
        com.sankuai.waimai.alita.platform.init.AlitaInitConfig initConfig = com.sankuai.waimai.alita.platform.init.AlitaInitConfig.create()
                .setDebugConfig(new com.sankuai.waimai.alita.platform.debug.AlitaDebugConfig() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Logging is on, while debug, mock and dev modes are off.
            @Override
            public boolean isLogEnabled() {
                return true;
            }

            @Override
            public boolean isDebugEnabled() {
                return false;
            }

            @Override
            public boolean isMockEnabled() {
                return false;
            }

            @Override
            public boolean isDevModeEnabled() {
                return false;
            }
        }).setGlobalConfig(new com.sankuai.waimai.alita.platform.init.AlitaGlobalConfig() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String getBizName() {
                return "qcs_r";
            }

            @Override
            public String getAppVersion() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "844cfc69cd92d25d695f5a9fd6e4277d", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "844cfc69cd92d25d695f5a9fd6e4277d");
                }
                // "2.8.60" has exactly three parts, so shortenVersion returns it unchanged.
                return MApplication.getShortVersion(MApplication.this, "2.8.60");
            }

            @Override
            public String getChannel() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bc5822f4b10bf6044d5bfa5d9bd60461", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bc5822f4b10bf6044d5bfa5d9bd60461");
                }
                return com.meituan.android.common.channel.ChannelReader.getChannel(MApplication.getContext());
            }

            @Override
            public int getCatAppId() {
                return 45;
            }

            @Override
            public String getUuid() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ee5ac4cd3d2213e569a2d5ba0edc377e", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ee5ac4cd3d2213e569a2d5ba0edc377e");
                }
                return UuidProvider.getUuid();
            }

            @Override
            public String getOneId() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5a5c1c424f3e22f1926f206fbfd915ae", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5a5c1c424f3e22f1926f206fbfd915ae");
                }
                return OneIdHandler.getInstance(MApplication.getContext()).getLocalOneId();
            }

            @Override
            public String getUserId() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7450c29f4e2857f9077830e8576f6ecf", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7450c29f4e2857f9077830e8576f6ecf");
                }
                return com.meituan.qcs.r.user.UserCenter.getInstance().getUserService().getDriverId();
            }

            @Override
            public String getDriverId() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1d550893e3771f3186ca6ec643bce745", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1d550893e3771f3186ca6ec643bce745");
                }
                return com.meituan.qcs.r.user.UserCenter.getInstance().getUserService().getDriverId();
            }

            @Override
            public String getOsVersion() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e778657a24cfa6b873010b2b8c97e825", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e778657a24cfa6b873010b2b8c97e825");
                }
                return String.valueOf(Build.VERSION.SDK_INT);
            }

            @Override
            public String getDpid() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0b419969502d43f9bb9b9af575f86fe6", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0b419969502d43f9bb9b9af575f86fe6");
                }
                return com.meituan.qcs.r.module.toolkit.DpidProvider.getDpid();
            }

            @Override
            public IGlobalConfig.Environment getEnvironment() {
                return IGlobalConfig.Environment.RELEASE;
            }
        });
        // The init result arrives through the callback, not as a return value.
        com.sankuai.waimai.alita.platform.AlitaPlatform.getInstance().init(this, initConfig, new com.sankuai.waimai.alita.platform.init.AlitaInitCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onComplete(boolean isSuccess) {
                Object[] objArr = {new Byte(isSuccess ? (byte) 1 : (byte) 0)};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d80ca398f69d4508c8a8318e9246f687", 4611686018427387904L)) {
                    // The result, true or false, is reported to EnvManager.
                    com.meituan.qcs.carrier.EnvManager.report("Alita", "Alita-init", "init result = " + isSuccess);
                    return;
                }
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d80ca398f69d4508c8a8318e9246f687");
            }
        });
    }

    // Keeps only the first three dot-separated parts of a version, e.g. "2.8.60.1" -> "2.8.60"
    private String shortenVersion(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e6e3429d61ea5cef2fcff1845246aa88", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e6e3429d61ea5cef2fcff1845246aa88");
        } else if (TextUtils.isEmpty(str)) {
            return str;
        } else {
            // split takes a regex, so the dot is escaped. Trailing empty parts are dropped, so
            // "1.2.3." has three parts and is returned unchanged, as is any string with three or
            // fewer parts; empty or null input is returned as is.
            String[] split = str.split("\\.");
            if (split == null || split.length <= 3) {
                return str;
            }
            // The cut length is the first three parts plus two dots. For "10.2.3.4.5": 2 + 1 + 1 +
            // 2 = 6, so substring(0, 6) gives "10.2.3".
            return str.substring(0, split[0].length() + split[1].length() + split[2].length() + 2);
        }
    }

    private void initDynLoader() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c7347e3b9e7ab86aeea3889e59d9fc87", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c7347e3b9e7ab86aeea3889e59d9fc87");
            return;
        }
        // Any Throwable from the switch lookups or from the main-thread init is swallowed. The
        // background path is outside this try and relies on initLoaderImpl's own catch.
        try {
            // enableDynLoader defaults to true; when it is false, the loader is skipped and the
            // skip is reported. initDynLoaderInSubThread defaults to false, so the loader normally
            // starts on the main thread.
            if (!com.meituan.qcs.r.module.config.ConfigManager.getInstance().getSwitches().getBoolean("enableDynLoader", true)) {
                com.meituan.qcs.carrier.EnvManager.report("DynLoader", "DynLoader init", "DynLoader disabled");
            } else if (com.meituan.qcs.r.module.config.ConfigManager.getInstance().getSwitches().getBoolean("initDynLoaderInSubThread", false)) {
                com.meituan.qcs.r.android.task.TaskExecutors.BACKGROUND.execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        Object[] objArr = new Object[0];
                        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f6a46cf1b0e1e179cd823920ef9b65fe", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f6a46cf1b0e1e179cd823920ef9b65fe");
                            return;
                        }
                        MApplication.runInitLoader(MApplication.this);
                        com.meituan.qcs.carrier.EnvManager.report("DynLoader", "DynLoader init", "DynLoader init sub");
                    }
                });
            } else {
                long currentTimeMillis = System.currentTimeMillis();
                initLoaderImpl();
                // The main-thread cost is reported in milliseconds; if initLoaderImpl takes 35 ms,
                // the message ends with "main cost 35".
                com.meituan.qcs.carrier.EnvManager.report("DynLoader", "DynLoader init", "DynLoader init main cost " + (System.currentTimeMillis() - currentTimeMillis));
            }
        } catch (Throwable unused) {
        }
    }

    private void initMercury() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5830ae71b1d0bef946128a0e6c12f538", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5830ae71b1d0bef946128a0e6c12f538");
            return;
        }
        com.meituan.met.mercury.load.core.MercuryLoader.init(appContext, new com.meituan.met.mercury.load.core.MercuryConfig() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getAppId() {
                return 45;
            }

            @Override
            public String getUserId() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1f755fb3df95ea2036e3f8ee5f432cad", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1f755fb3df95ea2036e3f8ee5f432cad");
                }
                // Any exception from the user service yields an empty user id.
                String str = "";
                try {
                    str = com.meituan.qcs.r.user.UserCenter.getInstance().getUserService().getDriverId();
                } catch (Exception unused) {
                }
                return str;
            }

            @Override
            public String getUuid() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ebe434a739004ad3cd710960a12eebfc", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ebe434a739004ad3cd710960a12eebfc");
                }
                return UuidProvider.getUuid();
            }

            @Override
            public String getChannel() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "37200353551b06760c18cbd5088b9cdc", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "37200353551b06760c18cbd5088b9cdc");
                }
                return com.meituan.android.common.channel.ChannelReader.getChannel(MApplication.getContext());
            }

            @Override
            public String getCityId() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "65f8fc1b0d5ccae561a906ca050466c0", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "65f8fc1b0d5ccae561a906ca050466c0");
                }
                // No city, no id, or any Throwable yields an empty string.
                String str = "";
                try {
                    com.meituan.qcs.android.location.interceptor.city.CityInfo city = com.meituan.qcs.r.location.LocationCenter.getInstance().getCity();
                    if (city != null && city.getCityId() != null) {
                        str = city.getCityId();
                    }
                } catch (Throwable unused) {
                }
                return str;
            }
        });
    }

    private void initLoaderImpl() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "61bc1d14642c005b7ffe87ac269ab78e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "61bc1d14642c005b7ffe87ac269ab78e");
            return;
        }
        // Init failures of any kind are swallowed here, which also covers the background call from
        // initDynLoader.
        try {
            com.meituan.android.loader.impl.DynLoader.init(appContext, new com.meituan.android.loader.impl.DynLoaderConfig() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public long getUserID(Context context) {
                    Object[] objArr = {context};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2d038b2bdc959d0bbe75d35d9b8d99b7", 4611686018427387904L)) {
                        return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2d038b2bdc959d0bbe75d35d9b8d99b7")).longValue();
                    }
                    // A driver id that is missing or not a number gives user id 0.
                    long j = 0;
                    try {
                        j = Long.parseLong(com.meituan.qcs.r.user.UserCenter.getInstance().getUserService().getDriverId());
                    } catch (Exception unused) {
                    }
                    return j;
                }

                @Override
                public String getVersionName(Context context) {
                    Object[] objArr = {context};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5fac45f132d01fd60464c61de5e01517", 4611686018427387904L)) {
                        return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5fac45f132d01fd60464c61de5e01517");
                    }
                    return AppInfo.getVersionName();
                }

                @Override
                public String getChannel(Context context) {
                    Object[] objArr = {context};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f779417b9e57fccc9327b2e6b453b909", 4611686018427387904L)) {
                        return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f779417b9e57fccc9327b2e6b453b909");
                    }
                    return com.meituan.android.common.channel.ChannelReader.getChannel(MApplication.getContext());
                }

                @Override
                public String getUUID(Context context) {
                    Object[] objArr = {context};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ae95f22d3d00b1c637e31b2bf32a65e0", 4611686018427387904L)) {
                        return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ae95f22d3d00b1c637e31b2bf32a65e0");
                    }
                    return UuidProvider.getUuid();
                }
            });
        } catch (Throwable unused) {
        }
    }

    private void initLocationMonitor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "37aa25b48362fd54dc82678f4856bc08", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "37aa25b48362fd54dc82678f4856bc08");
            return;
        }
        com.meituan.qcs.r.module.config.ConfigManager.getInstance().observeConfig().subscribe(new rx.Subscriber() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable th) {
            }

            @Override
            public void onNext(Object obj) {
                handleConfig((com.meituan.qcs.r.module.config.model.ConfigModel) obj);
            }

            public void handleConfig(com.meituan.qcs.r.module.config.model.ConfigModel config) {
                Object[] objArr = {config};
                boolean z = false;
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ce8f5831b5c116528b2c764f479dae97", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ce8f5831b5c116528b2c764f479dae97");
                    return;
                }
                // The flags are read from ConfigManager's config map, fetched again on each
                // emission, not from the emitted model.
                Map<String, Object> map = com.meituan.qcs.r.module.config.ConfigManager.getInstance().getConfigMap();
                // The interval defaults to 10. Values must already be a Boolean and a Long; any
                // other type throws ClassCastException, which is caught and leaves z and j as they
                // were at that point. Example: enableLocMonitor true with bgRecordInterval stored
                // as Integer 30 sets z, then the cast fails, so the monitor starts with 10.
                long j = 10;
                try {
                    if (map != null && map.get("enableLocMonitor") != null && ((Boolean) map.get("enableLocMonitor")).booleanValue()) {
                        z = true;
                    }
                    if (map != null && map.get("bgRecordInterval") != null) {
                        j = ((Long) map.get("bgRecordInterval")).longValue();
                    }
                } catch (Exception unused) {
                }
                // Every emission either starts or stops the monitor, so start can be called again
                // on each emission while the flag stays on.
                if (z) {
                    com.meituan.qcs.r.service.monitor.LocationMonitor.getInstance().start(j);
                } else {
                    com.meituan.qcs.r.service.monitor.LocationMonitor.getInstance().stop();
                }
            }
        });
    }

    private void initMmp() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ef2143d283970025d33225db6728a46d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ef2143d283970025d33225db6728a46d");
        } else {
            // MmpManager is set up with a new MmpConfig in both main sequences.
            com.meituan.qcs.r.android.mmp.MmpManager.getInstance().init(new com.meituan.qcs.r.android.mmp.MmpConfig());
        }
    }

    private void initBadgeFlow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bad80813b031390d9ba9b6dcfa6c41e4", 4611686018427387904L)) {
            // initBadgeInSubThread defaults to false, so badge setup normally runs here on the
            // calling thread and reports that.
            if (com.meituan.qcs.r.module.config.ConfigManager.getInstance().getSwitches().getBoolean("initBadgeInSubThread", false)) {
                com.meituan.qcs.r.android.task.TaskExecutors.BACKGROUND.execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        Object[] objArr = new Object[0];
                        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ec7cd386e90e5d2c7b24437dfc8b5618", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ec7cd386e90e5d2c7b24437dfc8b5618");
                            return;
                        }
                        MApplication.runInitBadge(MApplication.this);
                        com.meituan.qcs.carrier.EnvManager.report("badge", "badge init", "badge init sub");
                    }
                });
            } else {
                initBadge();
                com.meituan.qcs.carrier.EnvManager.report("badge", "badge init", "badge init main");
            }
            // Runs on the calling thread whichever badge path was chosen. Example: a buildnum of
            // 1234 gives 2.8.60.1234, and a null value gives 2.8.60.null through string
            // concatenation.
            String str = "2.8.60." + com.meituan.android.common.channel.ChannelReader.getApkValue(appContext, "buildnum");
            com.meituan.qcs.carrier.EnvManager.report("buildNum", "buildNum info", "buildNum\uff1a " + str);
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bad80813b031390d9ba9b6dcfa6c41e4");
    }

    private void initBadge() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e25e37e2e290a03efc2d8b4e66d1788b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e25e37e2e290a03efc2d8b4e66d1788b");
            return;
        }
        com.meituan.qcs.r.user.UserService user = com.meituan.qcs.r.user.UserCenter.getInstance().getUserService();
        // Badges start now for a logged-in user and again on each login; logout, cancel and update
        // do nothing to them.
        if (user.isLogin()) {
            com.meituan.android.common.badge.BadgeManager.init(this, new com.meituan.qcs.r.android.badge.BadgeDelegate(appContext), null);
        }
        user.addLoginListener(new com.meituan.qcs.r.user.listener.LoginListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLogCancel() {
            }

            @Override
            public void onLogUpdate() {
            }

            @Override
            public void onLogin() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0faf666db2ecd9ac6c51b24766269ab9", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0faf666db2ecd9ac6c51b24766269ab9");
                    return;
                }
                com.meituan.android.common.badge.BadgeManager.init(MApplication.this, new com.meituan.qcs.r.android.badge.BadgeDelegate(MApplication.getAppContext()), null);
            }

            @Override
            public void onLogout() {
            }
        });
    }

    private void scheduleBatteryInit() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3bebeff5d23c5666c7f429ff54929764", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3bebeff5d23c5666c7f429ff54929764");
        } else {
            // Battery monitoring starts 10000 ms later on the main thread.
            this.mainHandler.postDelayed(() -> initBattery(), 10000L);
        }
    }

    private static void initBattery() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "05c06a0ba8192a8c0f073b390395744e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "05c06a0ba8192a8c0f073b390395744e");
        } else {
            // Static, so it uses the appContext field, which onCreate set long before this delayed
            // call.
            com.sankuai.battery.core.BatteryMonitor batteryMonitor = com.sankuai.battery.core.BatteryMonitor.getInstance();
            Context context = appContext;
            batteryMonitor.init(context, new com.meituan.qcs.r.android.battery.BatteryConfig(context));
        }
    }

    private void initIdentity() {
    }

    private void initCoreModules() {
    }

    private void initLateModules() {
    }

    private void initEarlyModules() {
    }

    @Override
    public void registerTasks() {
    }
}

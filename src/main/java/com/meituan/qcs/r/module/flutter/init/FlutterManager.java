package com.meituan.qcs.r.module.flutter.init;

import com.idlefish.flutterboost.h;
import com.meituan.qcs.r.module.flutter.plugins.PluginRegistrant;

import io.flutter.plugin.common.PluginRegistry;

/**
 * Set-up of the Flutter module: {@link #init} takes the app's environment and starts the Flutter
 * Boost platform (the engine), {@link #initAfter} registers the plugins on the engine once the
 * rest of the app is set up and marks the module ready. No Flutter page is rendered in this
 * build, so pages stay native unless the show config names them.
 */
public final class FlutterManager {

    private static volatile IFlutterEnv sEnv;
    private static volatile boolean sReady;

    private FlutterManager() {
    }

    public static void init(IFlutterEnv env) {
        sEnv = env;
        if (env != null) {
            FlutterBoostHelper helper = new FlutterBoostHelper();
            helper.initFlutterBoostPlatform(env, env.getApplication(), helper.createNativeRouter(),
                    helper.createBoostLifecycleListener());
        }
    }

    public static void initAfter() {
        PluginRegistry engine = h.b().engine();
        if (sEnv != null && engine != null) {
            PluginRegistrant.registerWith(engine);
        }
        sReady = sEnv != null && engine != null;
    }

    public static IFlutterEnv getEnv() {
        return sEnv;
    }

    public static boolean isReady() {
        return sReady;
    }

    /** Whether the page should be shown in Flutter. */
    public static boolean isFlutterPage(String pageName) {
        IFlutterEnv env = sEnv;
        IFlutterShowConfig show = env == null ? null : env.flutterShowConfig();
        return sReady && show != null && show.isFlutterPage(pageName);
    }
}

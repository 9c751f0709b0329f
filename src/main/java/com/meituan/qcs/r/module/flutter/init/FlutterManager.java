package com.meituan.qcs.r.module.flutter.init;

import com.idlefish.flutterboost.h;
import com.meituan.qcs.r.module.flutter.plugins.PluginRegistrant;

import io.flutter.plugin.common.PluginRegistry;

/**
 * Set-up of the Flutter module: {@link #init} takes the app's environment and starts the Flutter
 * Boost platform (the engine), {@link #initAfter} registers the plugins on the engine once the
 * rest of the app is set up. No Flutter page is rendered in this build: the Flutter router opens
 * the app's native screens.
 */
public final class FlutterManager {

    private static volatile IFlutterEnv sEnv;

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
    }

    public static IFlutterEnv getEnv() {
        return sEnv;
    }
}

package com.meituan.qcs.r.module.flutter.init;

/**
 * Set-up of the Flutter module: {@link #init} takes the app's environment, {@link #initAfter}
 * marks the module ready once the rest of the app is set up. No Flutter engine runs in this
 * build, so pages stay native unless the show config names them.
 */
public final class FlutterManager {

    private static volatile IFlutterEnv sEnv;
    private static volatile boolean sReady;

    private FlutterManager() {
    }

    public static void init(IFlutterEnv env) {
        sEnv = env;
    }

    public static void initAfter() {
        sReady = sEnv != null;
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

package com.meituan.sankuai.navisdk.utils;

/**
 * Where the SDK runs: inside its own demo app, or without the shared locate server.
 */
public class EnvUtils {
    private static final String DEMO_APPLICATION = "com.meituan.sankuai.navisdk.demo.DemoApplication";

    private EnvUtils() {
    }

    public static boolean isRunInDemo() {
        try {
            Class.forName(DEMO_APPLICATION);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isRunWithOutServerLoader() {
        return isRunInDemo();
    }
}

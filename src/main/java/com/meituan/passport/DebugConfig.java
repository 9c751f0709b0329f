package com.meituan.passport;

/**
 * Whether the passport pages print their debug traces; off unless the host app turns it on.
 */
public final class DebugConfig {
    private static volatile boolean debug;

    private DebugConfig() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }
}

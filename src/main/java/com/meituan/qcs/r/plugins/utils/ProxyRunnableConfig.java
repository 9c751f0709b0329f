package com.meituan.qcs.r.plugins.utils;

/**
 * Whether posted tasks are wrapped (to catch and report their crashes); set from the remote
 * config at start-up.
 */
public final class ProxyRunnableConfig {

    private static volatile boolean sEnabled;

    private ProxyRunnableConfig() {
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static boolean isEnabled() {
        return sEnabled;
    }
}

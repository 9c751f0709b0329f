// Stand-in for the long-link push SDK (pike): only its debug switch is used.
package com.dianping.sdk.pike;

public final class PikeGlobal {
    private static volatile boolean sDebug;

    private PikeGlobal() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }
}

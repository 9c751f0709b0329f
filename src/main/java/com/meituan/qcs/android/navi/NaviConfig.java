package com.meituan.qcs.android.navi;

/**
 * Navigation settings chosen at start-up.
 */
public final class NaviConfig {

    private static volatile boolean sInitialized;
    private static volatile boolean sUseInnerNavi;

    private NaviConfig() {
    }

    /**
     * @param useInnerNavi whether the built-in navigation is the default
     */
    public static void init(boolean useInnerNavi) {
        sUseInnerNavi = useInnerNavi;
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static boolean isUseInnerNavi() {
        return sUseInnerNavi;
    }
}

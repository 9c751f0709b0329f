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
        // The app reaches this only on its consented start path, so the navigation views are
        // made by the SDK in the tree with privacy agreed; a switcher set earlier stays.
        if (useInnerNavi && NaviSdkConfig.getNaviSDKSwitcher() == null) {
            NaviSdkConfig.setNaviSDKSwitcher(new FactoryNaviSDKSwitcher(
                    new com.meituan.qcs.android.navi.tencent.TencentNaviFactory(),
                    new com.meituan.qcs.android.navi.base.entry.NaviViewOptions().setAgreePrivacy(true)));
        }
    }

    public static boolean isInitialized() {
        return sInitialized;
    }
}

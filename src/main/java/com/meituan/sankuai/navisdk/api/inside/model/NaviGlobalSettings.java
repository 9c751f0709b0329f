package com.meituan.sankuai.navisdk.api.inside.model;

/**
 * Settings the SDK is initialised with: whether TTS starts at init, whether location may be used
 * outside navigation, and the junction-view switches.
 */
public class NaviGlobalSettings {
    private boolean initTts = true;
    private boolean isAllowUseLocWhenNotNavigating = true;
    private boolean naviCrossSwitch = true;
    private boolean naviVectorCrossSwitch = true;

    public boolean isInitTts() {
        return initTts;
    }

    public boolean getIsAllowUseLocWhenNotNavigating() {
        return isAllowUseLocWhenNotNavigating;
    }

    public boolean getNaviCrossSwitch() {
        return naviCrossSwitch;
    }

    public boolean getNaviVectorCrossSwitch() {
        return naviVectorCrossSwitch;
    }
}

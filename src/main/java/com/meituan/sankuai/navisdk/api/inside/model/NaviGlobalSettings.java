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

    public NaviGlobalSettings setInitTts(boolean initTts) {
        this.initTts = initTts;
        return this;
    }

    public boolean getIsAllowUseLocWhenNotNavigating() {
        return isAllowUseLocWhenNotNavigating;
    }

    public NaviGlobalSettings setIsAllowUseLocWhenNotNavigating(boolean allow) {
        this.isAllowUseLocWhenNotNavigating = allow;
        return this;
    }

    public boolean getNaviCrossSwitch() {
        return naviCrossSwitch;
    }

    public NaviGlobalSettings setNaviCrossSwitch(boolean naviCrossSwitch) {
        this.naviCrossSwitch = naviCrossSwitch;
        return this;
    }

    public boolean getNaviVectorCrossSwitch() {
        return naviVectorCrossSwitch;
    }

    public NaviGlobalSettings setNaviVectorCrossSwitch(boolean naviVectorCrossSwitch) {
        this.naviVectorCrossSwitch = naviVectorCrossSwitch;
        return this;
    }
}

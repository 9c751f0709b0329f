package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

/**
 * A voice prompt the engine wants spoken: text, level, whether it interrupts others, the ring
 * before it and its id.
 */
@Keep
public class GuidanceInfo {
    private String guidanceText;
    private int guidanceLevel;
    private boolean breakOther;
    private int ringType;
    private int guidanceId;

    public GuidanceInfo(String guidanceText, int guidanceLevel, boolean breakOther, int ringType, int guidanceId) {
        this.guidanceText = guidanceText;
        this.guidanceLevel = guidanceLevel;
        this.breakOther = breakOther;
        this.ringType = ringType;
        this.guidanceId = guidanceId;
    }

    public String getGuidanceText() {
        return guidanceText;
    }

    public int getGuidanceLevel() {
        return guidanceLevel;
    }

    public boolean isBreakOther() {
        return breakOther;
    }

    public int getRingType() {
        return ringType;
    }

    public int getGuidanceId() {
        return guidanceId;
    }
}

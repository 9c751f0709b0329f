package com.meituan.sankuai.navisdk.tbt.model;

/**
 * One lane at a junction: background and recommended arrow types, when it applies and whether it
 * is suggested.
 */
public class NaviSingleLaneInfo {
    public int background;
    public int recommended;
    public int meetTime;
    public boolean suggest;

    public NaviSingleLaneInfo(int background, int recommended, int meetTime, boolean suggest) {
        this.background = background;
        this.recommended = recommended;
        this.meetTime = meetTime;
        this.suggest = suggest;
    }
}

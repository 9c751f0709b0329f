package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

/**
 * One lane at a junction: background arrow code, recommended arrow code, when it applies and the
 * suggestion code (21 = not suggested).
 */
@Keep
public class NaviSingleLaneInfo {
    private int background;
    private int recommended;
    private int meetTime;
    private int suggest;

    public NaviSingleLaneInfo(int background, int recommended, int meetTime, int suggest) {
        this.background = background;
        this.recommended = recommended;
        this.meetTime = meetTime;
        this.suggest = suggest;
    }

    public int getBackground() {
        return background;
    }

    public int getRecommended() {
        return recommended;
    }

    public int getMeetTime() {
        return meetTime;
    }

    public int getSuggest() {
        return suggest;
    }
}

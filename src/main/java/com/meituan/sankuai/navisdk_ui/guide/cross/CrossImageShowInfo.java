package com.meituan.sankuai.navisdk_ui.guide.cross;

import com.meituan.sankuai.navisdk.api.inside.model.NaviVectorCrossInfo;

/**
 * The "show_vector_cross" message: the crossing to show, or none to hide the crossing view.
 */
public class CrossImageShowInfo {
    private final NaviVectorCrossInfo naviVectorCross;

    public CrossImageShowInfo(NaviVectorCrossInfo naviVectorCross) {
        this.naviVectorCross = naviVectorCross;
    }

    public NaviVectorCrossInfo getNaviVectorCross() {
        return naviVectorCross;
    }
}

package com.meituan.sankuai.navisdk_ui.guide.cross;

import com.meituan.sankuai.navisdk.api.inside.model.NaviVectorCrossGuideInfo;

/**
 * The "cross_image_progress" message: the guidance through the crossing being shown.
 */
public class CrossImageProgressInfo {
    private final NaviVectorCrossGuideInfo vectorCrossGuideInfo;

    public CrossImageProgressInfo(NaviVectorCrossGuideInfo vectorCrossGuideInfo) {
        this.vectorCrossGuideInfo = vectorCrossGuideInfo;
    }

    public NaviVectorCrossGuideInfo getVectorCrossGuideInfo() {
        return vectorCrossGuideInfo;
    }
}

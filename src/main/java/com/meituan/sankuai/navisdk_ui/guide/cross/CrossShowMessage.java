package com.meituan.sankuai.navisdk_ui.guide.cross;

import android.view.ViewGroup;

import com.meituan.sankuai.navisdk.api.inside.model.NaviVectorCrossGuideInfo;

/**
 * The "show_vector_cross_callback" message to a custom layout: the container holding the loaded
 * crossing view and the latest guidance through the crossing.
 */
public class CrossShowMessage {
    public ViewGroup view;
    public NaviVectorCrossGuideInfo crossGuideInfo;
}

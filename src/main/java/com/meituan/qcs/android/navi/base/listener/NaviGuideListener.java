package com.meituan.qcs.android.navi.base.listener;

import com.meituan.qcs.android.navi.base.entry.NaviGuideInfo;

/**
 * Guidance while navigating.
 */
public interface NaviGuideListener {
    void onGuide(NaviGuideInfo info);

    void onArrived();
}

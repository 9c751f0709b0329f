package com.meituan.qcs.android.navi.base.listener;

import com.meituan.qcs.android.navi.base.entry.NaviError;

/**
 * Progress of one route request made through the navi manager.
 */
public interface NaviRouteListener {
    void onCalculateRouteStart();

    void onCalculateRouteSuccess();

    void onCalculateRouteFailure(NaviError error);
}

package com.meituan.qcs.android.navi.base;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.qcs.android.navi.base.entry.NaviViewOptions;
import com.meituan.qcs.android.navi.base.enums.NaviSDKType;

/**
 * Makes the navigation view of one SDK; null when it cannot (e.g. privacy not agreed).
 */
public interface NaviFactory {
    NaviView getNaviView(Context context, AttributeSet attrs, int defStyleAttr, NaviViewOptions options);

    NaviSDKType getType();
}

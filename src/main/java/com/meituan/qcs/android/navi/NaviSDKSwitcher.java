package com.meituan.qcs.android.navi;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.qcs.android.navi.base.INaviView;

/**
 * Chooses the SDK that makes navigation views.
 */
public interface NaviSDKSwitcher {
    INaviView createNaviView(Context context, AttributeSet attrs, int defStyleAttr);
}

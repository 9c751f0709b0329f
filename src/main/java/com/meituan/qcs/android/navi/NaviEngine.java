package com.meituan.qcs.android.navi;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The navigation view that pages embed to show a map and plan routes on it: a {@link NaviView}
 * (the SDK picked by {@link NaviSdkConfig}'s switcher) under the name the order pages use.
 */
public class NaviEngine extends NaviView {

    public NaviEngine(Context context) {
        super(context);
    }

    public NaviEngine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NaviEngine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

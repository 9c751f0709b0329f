package com.meituan.sankuai.navisdk_ui.guide.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The bottom settings panel of the navigation view.
 */
public class MTNaviSettingView extends RelativeLayout {

    public MTNaviSettingView(Context context) {
        super(context);
    }

    public MTNaviSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

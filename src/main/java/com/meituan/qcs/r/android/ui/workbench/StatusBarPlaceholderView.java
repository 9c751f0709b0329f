package com.meituan.qcs.r.android.ui.workbench;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * An empty view that stands in for the status bar area at the top of a page. Its height is set
 * from outside (StatusBarHelper, or a caller that sizes it after layout).
 */
public class StatusBarPlaceholderView extends View {

    public StatusBarPlaceholderView(Context context) {
        super(context);
    }

    public StatusBarPlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.meituan.qcs.r.module.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Lays children out in rows, wrapping to the next row when one is full: the app's flow layout
 * ({@link com.meituan.qcs.r.android.widget.HorizontalFlowLayout}) under the module's name.
 */
public class HorizontalFlowLayout extends com.meituan.qcs.r.android.widget.HorizontalFlowLayout {

    public HorizontalFlowLayout(Context context) {
        super(context);
    }

    public HorizontalFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

package com.meituan.sankuai.navisdk_ui.custom;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A rounded button panel of the navigation view whose background follows day and night mode.
 */
public class MultifunctionLinearLayout extends LinearLayout {
    private static final int DAY_COLOR = 0xFFFFFFFF;
    private static final int NIGHT_COLOR = 0xFF2B2F3A;
    private boolean mDayMode = true;

    public MultifunctionLinearLayout(Context context) {
        this(context, null);
    }

    public MultifunctionLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBackground();
    }

    public void setDayAndNightModel(boolean isDayMode) {
        mDayMode = isDayMode;
        applyBackground();
    }

    public boolean isDayMode() {
        return mDayMode;
    }

    private void applyBackground() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(mDayMode ? DAY_COLOR : NIGHT_COLOR);
        background.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        setBackground(background);
    }
}

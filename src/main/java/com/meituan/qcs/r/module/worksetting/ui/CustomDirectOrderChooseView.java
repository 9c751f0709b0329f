package com.meituan.qcs.r.module.worksetting.ui;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A direct-order mode button: its name, a description and the fee line; selected shows it as
 * the current mode.
 */
public class CustomDirectOrderChooseView extends LinearLayout {

    private final TextView titleView;
    private final TextView descView;
    private final TextView amountView;

    public CustomDirectOrderChooseView(Context context) {
        this(context, null);
    }

    public CustomDirectOrderChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        titleView = new TextView(context);
        descView = new TextView(context);
        amountView = new TextView(context);
        addView(titleView);
        addView(descView);
        addView(amountView);
    }

    public void setContent(@StringRes int title, CharSequence desc, CharSequence amount) {
        titleView.setText(title);
        descView.setText(desc);
        amountView.setText(amount);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }
}

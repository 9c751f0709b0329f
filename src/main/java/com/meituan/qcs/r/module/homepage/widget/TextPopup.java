package com.meituan.qcs.r.module.homepage.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small text bubble near a view of the home page; a tap closes it.
 */
public class TextPopup {

    protected final Activity activity;
    protected final PopupWindow window;

    public TextPopup(Activity activity, int textRes) {
        this.activity = activity;
        TextView text = new TextView(activity);
        text.setText(textRes);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(Color.parseColor("#CC333333"));
        text.setPadding(24, 12, 24, 12);
        window = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        if (window.isShowing()) {
            window.dismiss();
        }
    }

    /** Whether the bubble may be attached to this view now. */
    protected boolean canShowAt(View anchor) {
        return anchor != null && !activity.isFinishing() && anchor.getWindowToken() != null;
    }
}

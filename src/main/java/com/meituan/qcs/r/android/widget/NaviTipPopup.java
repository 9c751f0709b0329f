package com.meituan.qcs.r.android.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small tip bubble with a text, shown below a view until dismissed.
 */
public class NaviTipPopup extends PopupWindow {

    public NaviTipPopup(Context context, String tip) {
        super(context);
        TextView text = new TextView(context);
        text.setText(tip);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        setContentView(text);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        text.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    /** Shows the tip below anchor, yOffset below it and xOffset from its left edge. */
    public void showBelow(View anchor, int yOffset, int xOffset) {
        if (anchor.getWindowToken() == null || isShowing()) {
            return;
        }
        showAsDropDown(anchor, xOffset, yOffset);
    }

    public void hide() {
        if (isShowing()) {
            dismiss();
        }
    }
}

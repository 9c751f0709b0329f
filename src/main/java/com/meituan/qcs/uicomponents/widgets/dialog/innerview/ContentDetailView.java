package com.meituan.qcs.uicomponents.widgets.dialog.innerview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import com.meituan.qcs.uicomponents.util.DisplayUtil;

/**
 * The body of a {@code QcsDialog}: the detail text under the title.
 */
public class ContentDetailView extends TextView {

    public ContentDetailView(Context context) {
        super(context);
        int padding = DisplayUtil.dp2px(context, 20);
        setPadding(padding, padding / 2, padding, padding);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        setTextColor(Color.parseColor("#333333"));
        setLineSpacing(DisplayUtil.dp2px(context, 4), 1.0f);
    }

    public void setContentDetail(int resId) {
        setText(resId);
    }

    public void setContentDetail(CharSequence detail) {
        setText(detail);
    }
}

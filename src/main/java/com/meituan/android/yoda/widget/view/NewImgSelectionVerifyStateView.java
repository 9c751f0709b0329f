package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.meituan.android.yoda.R;

/**
 * The state line of the image selection captcha: 0 passed, 1 a wrong answer (try again), 2
 * failed; each in its colour, with the server's message or a default text.
 */
public class NewImgSelectionVerifyStateView extends BaseTextView {

    public static final int STATE_PASSED = 0;
    public static final int STATE_RETRY = 1;
    public static final int STATE_FAILED = 2;

    public NewImgSelectionVerifyStateView(Context context) {
        super(context);
    }

    public NewImgSelectionVerifyStateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setState(int state) {
        setStateText(state, getContext().getString(state == STATE_PASSED ? R.string.yoda_verify_pass
                : state == STATE_RETRY ? R.string.yoda_img_selection_retry : R.string.yoda_slider_failed));
    }

    public void setStateText(int state, String text) {
        setTextColor(state == STATE_PASSED ? Color.parseColor("#1AAD19")
                : state == STATE_RETRY ? Color.parseColor("#FF8800") : Color.parseColor("#E64340"));
        setText(text);
    }
}

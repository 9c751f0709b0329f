package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * A {@link TextInputView} that shows when its entry is complete: the entry turns green.
 */
public class TextSuccessInputView extends TextInputView {

    public TextSuccessInputView(Context context) {
        super(context);
    }

    public TextSuccessInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onCompleteChanged(boolean complete) {
        getEditText().setTextColor(complete ? Color.parseColor("#1AAD19") : Color.BLACK);
    }
}

package com.meituan.qcs.r.module.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A text box with a live character count: the app's view
 * ({@link com.meituan.qcs.r.android.widget.WordCountEditView}) under the module's name.
 */
public class WordCountEditView extends com.meituan.qcs.r.android.widget.WordCountEditView {

    public WordCountEditView(Context context) {
        super(context);
    }

    public WordCountEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WordCountEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

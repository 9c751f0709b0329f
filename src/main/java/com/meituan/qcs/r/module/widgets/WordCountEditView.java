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

    /**
     * Checks the typed text: 1 when it is empty or blank, 2 when it is only digits, only letters
     * or only symbols (not a real reason), 0 when it is acceptable.
     */
    public int checkInput() {
        String text = getText() == null ? "" : getText().trim();
        if (text.isEmpty()) {
            return 1;
        }
        if (digitsPattern.matcher(text).matches() || letterPattern.matcher(text).matches()
                || symbolPattern.matcher(text).matches()) {
            return 2;
        }
        return 0;
    }
}

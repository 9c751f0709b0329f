package com.meituan.passport.utils;

import android.widget.EditText;

/**
 * View helpers of the passport pages.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Sets the hint in the given text size (sp).
     */
    public static void setHint(EditText editText, String hint, int sizeSp) {
        KeyboardUtils.setHint(editText, hint, sizeSp);
    }
}

package com.meituan.qcs.r.android.face.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Clears what is left on screen before the liveness preview starts: an open soft keyboard is
 * closed so it does not cover the preview.
 */
public final class CancelRepository {

    private CancelRepository() {
    }

    public static void cancel(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}

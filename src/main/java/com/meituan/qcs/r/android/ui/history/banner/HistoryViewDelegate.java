package com.meituan.qcs.r.android.ui.history.banner;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import com.meituan.qcs.r.module.widgets.ToastUtils;

/**
 * Shows the answers of the history list's requests on the page: a dialog for a reminder that
 * needs the driver's attention, a toast otherwise.
 */
public final class HistoryViewDelegate {

    private HistoryViewDelegate() {
    }

    public static void handleMessage(String message, int first, int second, Activity activity) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(message)) {
            return;
        }
        SpannableString text = new SpannableString(message);
        if (first >= 0 && first < second && second <= message.length()) {
            text.setSpan(new StyleSpan(Typeface.BOLD), first, second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        new AlertDialog.Builder(activity).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
    }

    public static void handleMessage(Activity activity, String message) {
        if (activity == null || TextUtils.isEmpty(message)) {
            return;
        }
        ToastUtils.show(activity, message);
    }
}

package com.meituan.qcs.uicomponents.widgets.toast;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts for the driver; the kind (plain, warning, error, failure) is marked before the
 * text so the message reads as such.
 */
public class QcsToast {

    static final String WARNING_MARK = "\u26A0 ";
    static final String ERROR_MARK = "\u2716 ";
    static final String SUCCESS_MARK = "\u2714 ";

    public static void show(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    public static void show(Context context, CharSequence text) {
        showText(context, "", text);
    }

    public static void showToast(Context context, CharSequence text) {
        showText(context, "", text);
    }

    public static void showWarning(Context context, int resId) {
        if (context != null) {
            showText(context, WARNING_MARK, context.getString(resId));
        }
    }

    public static void showError(Context context, int resId) {
        if (context != null) {
            showText(context, ERROR_MARK, context.getString(resId));
        }
    }

    public static void showError(Context context, CharSequence text) {
        showText(context, ERROR_MARK, text);
    }

    public static void showFailure(Context context, int resId) {
        showError(context, resId);
    }

    public static void showFailure(Context context, CharSequence text) {
        showError(context, text);
    }

    public static void showSuccess(Context context, int resId) {
        if (context != null) {
            showText(context, SUCCESS_MARK, context.getString(resId));
        }
    }

    static void showText(Context context, String mark, CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                mark + text, Toast.LENGTH_SHORT).show();
    }
}

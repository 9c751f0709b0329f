package com.meituan.qcs.r.android.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.network.converter.ApiException;

/**
 * Short toasts for messages, string resources and request errors. An error without a message of
 * its own shows the generic request-failed text.
 */
public class ToastUtil {

    private ToastUtil() {
    }

    public static void show(Context context, CharSequence message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        if (context == null) {
            return;
        }
        show(context, context.getString(resId));
    }

    public static void show(Context context, Throwable error) {
        showError(context, error);
    }

    public static void showMessage(Context context, String message) {
        show(context, message);
    }

    public static void showError(Context context, Throwable error) {
        if (context == null) {
            return;
        }
        show(context, errorMessage(context, error));
    }

    /**
     * The server's message of an API error, else the error's own message, else the generic text.
     */
    public static String errorMessage(Context context, Throwable error) {
        String message = null;
        if (error instanceof ApiException) {
            message = ((ApiException) error).msg;
        } else if (error != null) {
            message = error.getMessage();
        }
        return TextUtils.isEmpty(message) ? context.getString(R.string.core_toast_request_failed) : message;
    }
}

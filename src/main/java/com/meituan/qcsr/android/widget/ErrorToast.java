package com.meituan.qcsr.android.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.network.error.ApiError;

/**
 * Shows a request error to the user: the server's message when it sent one, otherwise the general
 * failure text. An error already handled elsewhere is not shown again.
 */
public final class ErrorToast {

    private ErrorToast() {
    }

    public static void show(Context context, ApiError error) {
        if (context == null || error == null || error.isHandled()) {
            return;
        }
        String message = error.isServerError() && !TextUtils.isEmpty(error.message)
                ? error.message : context.getString(R.string.net_request_failed);
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}

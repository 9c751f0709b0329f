package com.meituan.qcs.r.android.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Loading dialogs, as built by {@link DialogUtils}.
 */
public final class LoadingDialogs {

    private LoadingDialogs() {
    }

    public static ProgressDialog createLoadingDialog(Context context, String message) {
        return DialogUtils.createLoadingDialog(context, message);
    }
}

package com.meituan.qcs.uicomponents.widgets.toast;

import android.content.Context;

/**
 * Result toasts: information, success, failure.
 */
public class ToastUtil {

    public static void showInfo(Context context, int resId) {
        QcsToast.show(context, resId);
    }

    public static void showSuccess(Context context, int resId) {
        QcsToast.showSuccess(context, resId);
    }

    public static void showFail(Context context, int resId) {
        QcsToast.showError(context, resId);
    }
}

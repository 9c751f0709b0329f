package com.meituan.qcs.uicomponents.widgets.toast;

import android.content.Context;

/**
 * Toast entry used by list and setting screens.
 */
public class ToastUtils {

    public static void show(Context context, int resId) {
        QcsToast.show(context, resId);
    }

    public static void show(Context context, CharSequence text) {
        QcsToast.show(context, text);
    }

    public static void showError(Context context, CharSequence text) {
        QcsToast.showError(context, text);
    }
}

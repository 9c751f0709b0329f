package com.meituan.qcs.uicomponents.widgets.toast;

import android.content.Context;

/**
 * Toast entry used by the home and developer screens.
 */
public class ToastHelper {

    public static void show(Context context, int resId) {
        QcsToast.show(context, resId);
    }

    public static void show(Context context, CharSequence text) {
        QcsToast.show(context, text);
    }
}

package com.meituan.qcs.r.android.widget;

import android.content.Context;

/**
 * The same toasts as {@link ToastUtil}, under the name that the newer screens import.
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, CharSequence message) {
        ToastUtil.show(context, message);
    }

    public static void show(Context context, int resId) {
        ToastUtil.show(context, resId);
    }

    public static void show(Context context, Throwable error) {
        ToastUtil.showError(context, error);
    }

    public static void showToast(Context context, CharSequence message) {
        ToastUtil.show(context, message);
    }

    public static void showToast(Context context, int resId) {
        ToastUtil.show(context, resId);
    }

    public static void showError(Context context, Throwable error) {
        ToastUtil.showError(context, error);
    }
}

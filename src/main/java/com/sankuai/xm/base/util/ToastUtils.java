package com.sankuai.xm.base.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showToast(Context context, int resId) {
        ToastUtil.show(context, resId);
    }

    public static void showToast(Context context, String text) {
        ToastUtil.show(context, text);
    }

    public static void show(Context context, String text) {
        ToastUtil.show(context, text);
    }

    public static void show(Context context, int resId) {
        ToastUtil.show(context, resId);
    }
}

package com.meituan.banma.bioassay.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * @param longDuration true 为 Toast.LENGTH_LONG
     */
    public static void show(Context context, CharSequence text, boolean longDuration) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId, boolean longDuration) {
        if (context == null) {
            return;
        }
        show(context, context.getString(resId), longDuration);
    }
}

package com.meituan.qcs.r.android.utils;

import android.content.Context;

/**
 * dp to pixel conversion and screen width.
 */
public class DpUtils {

    private DpUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return DisplayUtils.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DisplayUtils.dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return DisplayUtils.getScreenWidth(context);
    }
}

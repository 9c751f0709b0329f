package com.meituan.qcs.r.android.utils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * dp to pixel conversion for views.
 */
public class DensityUtils {
    public static ChangeQuickRedirect patchRedirect;

    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return DisplayUtils.dp2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return DisplayUtils.dp2px(context, dp);
    }
}

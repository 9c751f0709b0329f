package com.meituan.qcs.uicomponents.util;

import android.content.Context;

/**
 * Dimension helpers for views that size themselves in code.
 */
public class DimenUtils {

    public static int dp2px(Context context, float dp) {
        return DisplayUtil.dp2px(context, dp);
    }
}

package com.meituan.qcs.r.module.meishi.base;

import android.content.Context;

/**
 * Size conversions of the camera module; hands on to the toolkit's {@link com.meituan.qcs.r.module.toolkit.DisplayUtils}.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return com.meituan.qcs.r.module.toolkit.DisplayUtils.dp2px(context, dp);
    }
}

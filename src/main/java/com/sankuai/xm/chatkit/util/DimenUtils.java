package com.sankuai.xm.chatkit.util;

import android.content.Context;

import com.sankuai.xm.base.util.FileUtils;

public final class DimenUtils {
    private DimenUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static String formatFileSize(long size) {
        return FileUtils.formatSize(size);
    }
}

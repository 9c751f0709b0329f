package com.meituan.sankuai.navisdk_ui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes, density and dimension conversions of the navigation UI.
 */
public class PhoneUtils {

    private static DisplayMetrics metrics(Context context) {
        Context c = context != null ? context : UIAbbr.context();
        return c != null ? c.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static float getDensity() {
        return metrics(null).density;
    }

    /**
     * dp to whole pixels, rounded.
     */
    public static int dp2px(float dp) {
        return Math.round(dp * getDensity());
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * A dimension resource in pixels; 0 without a context.
     */
    public static float getDimensionPixelSize(int resId) {
        Context context = UIAbbr.context();
        return context == null ? 0 : context.getResources().getDimensionPixelSize(resId);
    }

    /**
     * @return the status bar's height in pixels (0 when the system names none)
     */
    public static int getStatusBarHeight(Context context) {
        Context c = context != null ? context : UIAbbr.context();
        if (c == null) {
            return 0;
        }
        int resId = c.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? c.getResources().getDimensionPixelSize(resId) : 0;
    }
}

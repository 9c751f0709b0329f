package com.meituan.passport;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;

/**
 * Colours of the passport pages taken from the host theme.
 */
public final class ThemeColors {
    private ThemeColors() {
    }

    /**
     * The theme's accent colour (colorAccent), the colour of the passport buttons and tab lines.
     */
    @ColorInt
    public static int getThemeColor(Context context) {
        return getAttrColor(context, R.attr.colorAccent);
    }

    /**
     * The colour a theme attribute names; black when the theme leaves it unset.
     */
    @ColorInt
    public static int getAttrColor(Context context, @AttrRes int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, 0xFF000000);
        } finally {
            a.recycle();
        }
    }

    /**
     * The colour a theme attribute names, or defaultColor when the theme leaves it unset.
     */
    @ColorInt
    public static int getAttrColor(Context context, @AttrRes int attr, @ColorInt int defaultColor) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, defaultColor);
        } finally {
            a.recycle();
        }
    }

    /**
     * The colour of the passport pages when the theme names none of its own: the accent colour.
     */
    @ColorInt
    public static int getDefaultColor(Context context) {
        return getThemeColor(context);
    }

    /**
     * Text colours that take the first colour when checked or selected, the second otherwise.
     */
    public static ColorStateList createColorStateList(@ColorInt int selected, @ColorInt int normal) {
        return new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {android.R.attr.state_selected}, {}},
                new int[]{selected, selected, normal});
    }

    /**
     * Whether a request failed because the device clock is off: the server's certificate then
     * looks expired or not yet valid.
     */
    public static boolean isSystemClockError(Throwable error) {
        return NetworkErrors.isSystemClockError(error);
    }

    /**
     * Whether the text is a mainland mobile number: eleven digits starting with 1.
     */
    public static boolean isMobileNumber(CharSequence text) {
        return text != null && text.toString().matches("1\\d{10}");
    }
}

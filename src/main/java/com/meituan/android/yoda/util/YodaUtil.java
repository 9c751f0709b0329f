package com.meituan.android.yoda.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Small helpers of the verification screens: strings, toasts and dp sizes.
 */
public final class YodaUtil {

    private static Context appContext;

    private YodaUtil() {
    }

    /** Remembers the application, so strings can be read without a screen at hand. */
    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static String getString(@StringRes int id) {
        return appContext == null ? "" : appContext.getString(id);
    }

    public static void showToast(Context context, @StringRes int id) {
        if (context != null) {
            showToast(context, context.getString(id));
        }
    }

    public static void showToast(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static float dp2px(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float getDimension(@DimenRes int id) {
        return appContext == null ? 0f : appContext.getResources().getDimension(id);
    }

    public static Drawable getDrawable(@DrawableRes int id) {
        return appContext == null ? null : ContextCompat.getDrawable(appContext, id);
    }

    /** Shows a tip at the view (e.g. why a captcha failed): in it if it shows text, else as a toast. */
    public static void setTipRes(View view, @StringRes int id) {
        if (view != null) {
            setTipText(view, view.getContext().getString(id));
        }
    }

    public static void setTipText(View view, String text) {
        if (view == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        } else {
            showToast(view.getContext(), text);
        }
    }

    public static int getColor(@ColorRes int id) {
        return appContext == null ? 0 : ContextCompat.getColor(appContext, id);
    }

    /** {@link #dp2px} rounded to whole pixels. */
    public static int dpToPx(float dp) {
        return (int) (dp2px(dp) + 0.5f);
    }
}

package com.meituan.passport.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.Toast;

/**
 * Short toasts of the passport pages.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static Toast makeText(Context context, @StringRes int text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast makeText(Context context, CharSequence text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * A toast for the page that holds the view.
     */
    public static Toast makeText(View view, @StringRes int text) {
        return makeText(view.getContext(), text);
    }

    public static Toast makeText(View view, CharSequence text) {
        return makeText(view.getContext(), text);
    }

    /**
     * A toast for the page that holds the view.
     */
    public static Toast make(View view, @StringRes int text) {
        return makeText(view.getContext(), text);
    }
}

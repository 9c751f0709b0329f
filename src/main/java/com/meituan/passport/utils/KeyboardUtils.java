package com.meituan.passport.utils;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meituan.passport.ThemeColors;

/**
 * Keyboard and small input helpers of the passport pages.
 */
public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the keyboard for the view (which should have the focus).
     */
    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * The colour a theme attribute names (black when unset).
     */
    public static int getColorByAttr(Context context, int attr) {
        return ThemeColors.getAttrColor(context, attr);
    }

    /**
     * Hides the keyboard of whatever view of the page has the focus.
     */
    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        hideSoftInput(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    /**
     * A character that takes two units of a name: anything outside Latin-1 (Chinese characters,
     * full-width forms).
     */
    public static boolean isWideChar(char c) {
        return c > 0xFF;
    }

    /**
     * Sets the hint in the given text size (sp), which may differ from the input's own size.
     */
    public static void setHint(EditText editText, String hint, int sizeSp) {
        SpannableString text = new SpannableString(hint);
        text.setSpan(new AbsoluteSizeSpan(sizeSp, true), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        editText.setHint(text);
    }

    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getThemeColor(Context context) {
        return ThemeColors.getThemeColor(context);
    }

    /**
     * Hides the keyboard of the view, or of the page's focused view when view is null.
     */
    public static void hideKeyboard(Activity activity, View view) {
        if (activity == null) {
            return;
        }
        if (view == null) {
            hideKeyboard(activity);
        } else {
            hideSoftInput(activity, view);
        }
    }

    /**
     * Hides the keyboard of the fragment's page (nothing when it is not attached).
     */
    public static void hideKeyboard(android.support.v4.app.Fragment fragment) {
        hideKeyboard(fragment.getActivity(), null);
    }

    /**
     * The colour a theme attribute names (same as getColorByAttr).
     */
    public static int getThemeColor(Context context, int attr) {
        return getColorByAttr(context, attr);
    }

    /**
     * Whether the text is a mobile number a code can be sent to.
     */
    public static boolean isValidNumber(String number) {
        return number != null && ThemeColors.isMobileNumber(number);
    }
}

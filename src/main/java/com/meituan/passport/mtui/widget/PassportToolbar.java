package com.meituan.passport.mtui.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The passport title bar: a back icon in the theme colour and an optional text menu on the right.
 */
public class PassportToolbar extends Toolbar {
    private TextView menuView;
    private int menuTextColor;

    public PassportToolbar(Context context) {
        this(context, null);
    }

    public PassportToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackButton(@DrawableRes int icon, View.OnClickListener listener) {
        setNavigationIcon(icon);
        setNavigationOnClickListener(listener);
    }

    public void setBackImageColor(@ColorInt int color) {
        Drawable icon = getNavigationIcon();
        if (icon != null) {
            icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public void setMenuTextColor(@ColorInt int color) {
        menuTextColor = color;
        if (menuView != null) {
            menuView.setTextColor(color);
        }
    }

    public void setMenuText(@StringRes int text, View.OnClickListener listener) {
        if (menuView == null) {
            menuView = new TextView(getContext());
            menuView.setPadding(24, 0, 24, 0);
            if (menuTextColor != 0) {
                menuView.setTextColor(menuTextColor);
            }
            Toolbar.LayoutParams params = new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            addView(menuView, params);
        }
        menuView.setText(text);
        menuView.setOnClickListener(listener);
    }
}

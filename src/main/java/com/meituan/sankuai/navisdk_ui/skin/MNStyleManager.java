package com.meituan.sankuai.navisdk_ui.skin;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.sankuai.navisdk_ui.utils.UIAbbr;

/**
 * The navigation UI's skin: drawables of the current style, loaded from the SDK's context.
 */
public class MNStyleManager {

    /**
     * @return the drawable, or null without a context
     */
    public static Drawable getDrawable(int resId) {
        Context context = UIAbbr.context();
        return context == null ? null : ContextCompat.getDrawable(context, resId);
    }

    /**
     * @return whether the night style is in use (the configuration is in night mode)
     */
    public static boolean isNight() {
        Context context = UIAbbr.context();
        return context != null && (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static void setTextColor(TextView textView, int colorResId) {
        Context context = UIAbbr.context();
        if (textView != null && context != null) {
            textView.setTextColor(ContextCompat.getColor(context, colorResId));
        }
    }

    public static void setImageDrawable(ImageView imageView, int drawableResId) {
        if (imageView != null) {
            imageView.setImageDrawable(getDrawable(drawableResId));
        }
    }

    public static void setBackgroundColor(View view, int colorResId) {
        Context context = UIAbbr.context();
        if (view != null && context != null) {
            view.setBackgroundColor(ContextCompat.getColor(context, colorResId));
        }
    }
}

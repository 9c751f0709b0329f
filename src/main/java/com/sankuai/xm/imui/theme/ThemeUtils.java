package com.sankuai.xm.imui.theme;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public final class ThemeUtils {
    private ThemeUtils() {
    }

    public static void applyWindow(ThemeConfig.WindowConfig config, Activity activity) {
        if (config != null && config.statusBarColor != 0 && activity != null && Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(config.statusBarColor);
        }
    }

    /** A drawable wins over a colour; with neither the view keeps its background. */
    public static void applyBackground(int color, Drawable drawable, View view) {
        if (view == null) {
            return;
        }
        if (drawable != null) {
            view.setBackground(drawable);
        } else if (color != 0) {
            view.setBackgroundColor(color);
        }
    }
}

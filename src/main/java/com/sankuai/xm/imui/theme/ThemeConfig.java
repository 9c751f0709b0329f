package com.sankuai.xm.imui.theme;

import android.graphics.drawable.Drawable;

/**
 * A look for the IM screens: the window (status bar colour), the primary colour or drawable
 * (title bar), the secondary ones (content) and the title text colour. 0 / null keeps the
 * default.
 */
public class ThemeConfig {
    /** The window part of a theme. */
    public static class WindowConfig {
        public int statusBarColor;
    }

    public WindowConfig windowConfig = new WindowConfig();
    public int primaryColor;
    public Drawable primaryDrawable;
    public int secondaryColor;
    public Drawable secondaryDrawable;
    public int titleTextColor;
}

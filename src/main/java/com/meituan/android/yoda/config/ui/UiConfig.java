package com.meituan.android.yoda.config.ui;

import android.graphics.drawable.Drawable;

/**
 * The host app's look for the verification dialogs: the slider's tip text and drawables, the
 * divider, close button and text colour, and a theme colour. What is not set (null, no theme colour) leaves the dialogs' own look.
 */
public final class UiConfig {

    private static final UiConfig INSTANCE = new UiConfig();

    private String sliderTipText;
    private Drawable sliderKeyDrawable;
    private Drawable sliderSuccessDrawable;
    private Drawable sliderFailedDrawable;
    private Drawable sliderGreenBlockDrawable;
    private Drawable sliderGreenBlockFailedDrawable;
    private Drawable dividerDrawable;
    private Drawable closeDrawable;
    private int textColor = -1;
    private boolean useThemeColor;
    private Integer themeColor;

    private UiConfig() {
    }

    public static UiConfig getInstance() {
        return INSTANCE;
    }

    /** The slider's tip, "title" or "title-subtitle". */
    public String getSliderTipText() {
        return sliderTipText;
    }

    public Drawable getSliderKeyDrawable() {
        return sliderKeyDrawable;
    }

    public Drawable getSliderSuccessDrawable() {
        return sliderSuccessDrawable;
    }

    public Drawable getSliderFailedDrawable() {
        return sliderFailedDrawable;
    }

    public Drawable getSliderGreenBlockDrawable() {
        return sliderGreenBlockDrawable;
    }

    public Drawable getSliderGreenBlockFailedDrawable() {
        return sliderGreenBlockFailedDrawable;
    }

    public Drawable getDividerDrawable() {
        return dividerDrawable;
    }

    public Drawable getCloseDrawable() {
        return closeDrawable;
    }

    /** The dialogs' text colour, -1 for their own. */
    public int getTextColor() {
        return textColor;
    }

    public boolean useThemeColor() {
        return useThemeColor;
    }

    public boolean hasThemeColor() {
        return themeColor != null;
    }

    public int getThemeColor() {
        return themeColor == null ? 0 : themeColor;
    }
}

/*
 * Holds the look and text of the upgrade dialog as public fields that are set directly. Colour
 * fields hold color resource ids and icon or background fields hold drawable resource ids, which
 * the annotations check. The three-argument constructor sets only the normal, pressed and disabled
 * icons, leaving every other field at its Java default: null text, zero ids and sizes.
 */
package com.meituan.android.upgrade;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

import com.meituan.robust.ChangeQuickRedirect;

public class UpgradeStyle {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String title;
    public String content;
    public String confirmText;

    @ColorRes
    public int strokeColor;

    @ColorRes
    public int highlightColor;

    @ColorRes
    public int buttonTextColor;

    @DrawableRes
    public int buttonBackground;

    public float buttonTextSize;

    @DrawableRes
    public int progressBackground;

    @ColorRes
    public int progressTextColor;

    public float progressTextSize;

    @ColorRes
    public int dialogTextColor;

    public float dialogTextSize;

    @DrawableRes
    public int dialogBackground;

    public int layoutStyle;

    @DrawableRes
    public int iconDrawable;

    @DrawableRes
    public int closeIcon;

    @DrawableRes
    public int upgradeIcon;

    @DrawableRes
    public int normalIcon;

    @DrawableRes
    public int pressedIcon;

    @DrawableRes
    public int disabledIcon;

    public UpgradeStyle() {
    }

    public UpgradeStyle(@DrawableRes int normalIcon, @DrawableRes int pressedIcon, @DrawableRes int disabledIcon) {
        this.normalIcon = normalIcon;
        this.pressedIcon = pressedIcon;
        this.disabledIcon = disabledIcon;
    }

}

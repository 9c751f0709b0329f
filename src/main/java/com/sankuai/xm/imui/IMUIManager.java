package com.sankuai.xm.imui;

import com.sankuai.xm.imui.theme.ThemeConfig;

/**
 * Settings of the IM UI that a host app gives: the theme of its screens.
 */
public final class IMUIManager {
    private static final IMUIManager INSTANCE = new IMUIManager();
    private ThemeConfig themeConfig;

    private IMUIManager() {
    }

    public static IMUIManager getInstance() {
        return INSTANCE;
    }

    public synchronized ThemeConfig getThemeConfig() {
        return themeConfig;
    }
}

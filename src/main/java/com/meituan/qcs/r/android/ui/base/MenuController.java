package com.meituan.qcs.r.android.ui.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/**
 * 菜单按钮的新手引导：第一次显示时把菜单按钮标为高亮（activated），司机打开菜单后不再显示。
 */
public class MenuController {

    private static final String PREFS = "menu_guide";
    private static final String KEY_GUIDE_DONE = "guide_done";

    private final View menuView;

    public MenuController(View menuView) {
        this.menuView = menuView;
    }

    /**
     * 引导还没完成时高亮菜单按钮。
     */
    public void showGuide() {
        if (menuView == null || isGuideDone()) {
            return;
        }
        menuView.setActivated(true);
    }

    /**
     * 取消高亮；引导显示过之后（菜单已被看到）记为完成。
     */
    public void hideGuide() {
        if (menuView == null) {
            return;
        }
        if (menuView.isActivated()) {
            menuView.setActivated(false);
            prefs().edit().putBoolean(KEY_GUIDE_DONE, true).apply();
        }
    }

    private boolean isGuideDone() {
        return prefs().getBoolean(KEY_GUIDE_DONE, false);
    }

    private SharedPreferences prefs() {
        return menuView.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

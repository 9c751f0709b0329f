package com.meituan.qcs.r.android.ui.workbench;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * 工作台左上角按钮：打开侧边栏。
 */
public final class DrawerClickListener implements View.OnClickListener {

    private final DrawerLayout drawerLayout;
    private final View drawerView;

    private DrawerClickListener(DrawerLayout drawerLayout, View drawerView) {
        this.drawerLayout = drawerLayout;
        this.drawerView = drawerView;
    }

    public static DrawerClickListener create(DrawerLayout drawerLayout, View drawerView) {
        return new DrawerClickListener(drawerLayout, drawerView);
    }

    @Override
    public void onClick(View view) {
        MainActivity.openDrawer(drawerLayout, drawerView, view);
    }
}

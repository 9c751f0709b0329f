package com.meituan.qcs.r.android.ui.home.mainpage;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * 首页左上角按钮：打开侧边栏。
 */
public final class DrawerOpenListener implements View.OnClickListener {

    private final DrawerLayout drawerLayout;
    private final View drawerView;

    private DrawerOpenListener(DrawerLayout drawerLayout, View drawerView) {
        this.drawerLayout = drawerLayout;
        this.drawerView = drawerView;
    }

    public static View.OnClickListener create(DrawerLayout drawerLayout, View drawerView) {
        return new DrawerOpenListener(drawerLayout, drawerView);
    }

    @Override
    public void onClick(View v) {
        MainActivity.openDrawer(drawerLayout, drawerView, v);
    }
}

package com.meituan.qcs.r.android.ui.onroad.activity;

/**
 * 导航页的 presenter：宿主 Activity 创建后交给其中的导航 Fragment（见 DriverBridge）。
 */
public class NavigationPresenter {

    public NavigationPresenter() {
    }
}

package com.meituan.qcs.r.module.homepage.drawer;

import com.meituan.qcs.r.android.ui.home.drawer.DrawerMenuPresenter;

/**
 * The native home page's drawer presenter: the app's drawer presenter on the module's model.
 */
public class DrawerPresenter extends DrawerMenuPresenter {

    public DrawerPresenter(DrawerMenuFragment view, DrawerModel model) {
        super(view, model);
    }
}

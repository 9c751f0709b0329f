package com.meituan.qcs.r.module.homepage.drawer;

import com.meituan.qcs.r.android.ui.home.drawer.DrawerContract;
import com.meituan.qcs.r.module.base.BasePresenter;

/**
 * The home page's side menu: the app's drawer menu, which the home page can also ask to reload
 * (after a provider switch or a status change).
 */
public class DrawerMenuFragment extends com.meituan.qcs.r.android.ui.home.drawer.DrawerMenuFragment {

    private DrawerContract.DrawerPresenter drawerPresenter;

    @Override
    public void setPresenter(BasePresenter presenter) {
        super.setPresenter(presenter);
        this.drawerPresenter = (DrawerContract.DrawerPresenter) presenter;
    }

    /** Reloads the driver info and menu config while the menu is on screen. */
    public void refresh() {
        if (drawerPresenter != null && isAdded()) {
            drawerPresenter.loadData();
        }
    }
}

package com.meituan.qcs.r.module.homepage.drawer;

import com.meituan.qcs.r.module.toolkit.statics.StaticsHelper;

/**
 * Page events of the side menu: shown when the drawer opens, gone when it closes.
 */
public final class DrawerTracker {

    static final String CID = "c_qcs_r_drawer";
    private static final DrawerTracker INSTANCE = new DrawerTracker();

    private DrawerTracker() {
    }

    public static DrawerTracker getInstance() {
        return INSTANCE;
    }

    public void pageView() {
        StaticsHelper.report("pv", CID, null, null);
    }

    public void pageDisappear() {
        StaticsHelper.report("pd", CID, null, null);
    }
}

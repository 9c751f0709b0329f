package com.meituan.qcs.r.module.homepage.workbench;

import com.meituan.qcs.r.module.toolkit.statics.StaticsHelper;

import java.util.Collections;

/**
 * Page and click events of the home page and its workbench.
 */
public final class WorkbenchTracker {

    static final String CID = "c_qcs_r_homepage";
    private static final WorkbenchTracker INSTANCE = new WorkbenchTracker();

    private WorkbenchTracker() {
    }

    public static WorkbenchTracker getInstance() {
        return INSTANCE;
    }

    public void trackHomeCreate() {
        StaticsHelper.report("mv", CID, "b_homepage_create", null);
    }

    public void pageView() {
        StaticsHelper.report("pv", CID, null, null);
    }

    public void pageDisappear() {
        StaticsHelper.report("pd", CID, null, null);
    }

    /** status: 0 at work, 1 off work. */
    public void clickTitle(int status) {
        StaticsHelper.report("mc", CID, "b_homepage_title", Collections.<String, Object>singletonMap("status", status));
    }

    public void clickDrawer() {
        StaticsHelper.report("mc", CID, "b_homepage_drawer", null);
    }

    /** workOn: the driver asked to go to work (true) or off work. */
    public void clickWorkButton(boolean workOn) {
        StaticsHelper.report("mc", CID, "b_homepage_work", Collections.<String, Object>singletonMap("workOn", workOn));
    }
}

package com.meituan.qcs.r.module.homepage.workbench;

import com.meituan.qcs.r.module.toolkit.statics.StaticsHelper;

/**
 * Click events of the workbench entries.
 */
public final class WorkbenchStatistics {

    static final String CID = "c_qcs_r_workbench";
    private static final WorkbenchStatistics INSTANCE = new WorkbenchStatistics();

    private WorkbenchStatistics() {
    }

    public static WorkbenchStatistics getInstance() {
        return INSTANCE;
    }

    public void onDriverClassClick() {
        StaticsHelper.report("mc", CID, "b_workbench_driver_class", null);
    }

    public void onBonusClick() {
        StaticsHelper.report("mc", CID, "b_workbench_bonus", null);
    }

    public void onHeatMapClick() {
        StaticsHelper.report("mc", CID, "b_workbench_heat_map", null);
    }
}

package com.meituan.qcs.r.module.worksetting.report;

import android.app.Activity;

import com.meituan.qcs.r.module.toolkit.statics.StaticsHelper;

import java.util.HashMap;
import java.util.Map;

/** Statistics of the work-setting page: page view and each switch or choice. */
public final class WorkSettingReport {

    private static final String CID = "c_worksetting";
    private static final WorkSettingReport INSTANCE = new WorkSettingReport();

    private WorkSettingReport() {
    }

    public static WorkSettingReport getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        StaticsHelper.report("register", CID, "", null);
    }

    public void resetPageName(Activity activity) {
        StaticsHelper.report("pv", CID, "", null);
    }

    private static void click(String bid, String key, Object value) {
        Map<String, Object> values = new HashMap<>();
        if (key != null) {
            values.put(key, value);
        }
        StaticsHelper.report("mc", CID, bid, values);
    }

    public void reportAutoGrabSwitch(boolean open) {
        click("b_auto_grab_switch", "open", open);
    }

    public void reportOrderScopeSwitch(boolean open) {
        click("b_order_scope_switch", "open", open);
    }

    public void reportNormalModeClick() {
        click("b_direct_normal_mode", null, null);
    }

    public void reportSuperModeClick() {
        click("b_direct_super_mode", null, null);
    }

    public void reportDistanceClick(String label) {
        click("b_distance", "label", label);
    }

    public void reportListenOrderTypeClick() {
        click("b_listen_order_type", null, null);
    }

    public void reportGrabReassignSupported() {
        StaticsHelper.report("mv", CID, "b_grab_reassign", null);
    }
}

package com.meituan.qcs.r.module.worksetting.ui.fragment.grabreassign;

import com.meituan.qcs.r.module.worksetting.R;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingModel;
import com.meituan.qcs.r.module.worksetting.ui.fragment.SwitchSettingFragment;

/** The switch for taking back assigned orders to grab (assign mode only). */
public class GrabReassignFragment extends SwitchSettingFragment {

    @Override
    protected String switchName() {
        return "grabReassign";
    }

    @Override
    protected int titleRes() {
        return R.string.worksetting_grab_reassign_title;
    }

    @Override
    protected boolean isOpen(WorkSettingModel model) {
        return model.grabReassignEnabled;
    }

    @Override
    protected void setOpen(WorkSettingModel model, boolean open) {
        model.grabReassignEnabled = open;
    }
}

package com.meituan.qcs.r.module.worksetting.ui.fragment.models;

import com.meituan.qcs.r.module.worksetting.R;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingModel;
import com.meituan.qcs.r.module.worksetting.ui.fragment.SwitchSettingFragment;

/** The switch for also listening to orders of lower car models. */
public class ModelLowOrderFragment extends SwitchSettingFragment {

    @Override
    protected String switchName() {
        return "modelLowOrder";
    }

    @Override
    protected int titleRes() {
        return R.string.worksetting_model_low_order_title;
    }

    @Override
    protected boolean isOpen(WorkSettingModel model) {
        return model.modelLowOrderEnabled;
    }

    @Override
    protected void setOpen(WorkSettingModel model, boolean open) {
        model.modelLowOrderEnabled = open;
    }
}

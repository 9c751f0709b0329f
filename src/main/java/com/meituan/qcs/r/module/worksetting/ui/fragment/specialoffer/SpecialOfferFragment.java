package com.meituan.qcs.r.module.worksetting.ui.fragment.specialoffer;

import com.meituan.qcs.r.module.worksetting.R;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingModel;
import com.meituan.qcs.r.module.worksetting.ui.fragment.SwitchSettingFragment;

/** The switch for listening to special-offer orders. */
public class SpecialOfferFragment extends SwitchSettingFragment {

    @Override
    protected String switchName() {
        return "specialOffer";
    }

    @Override
    protected int titleRes() {
        return R.string.worksetting_special_offer_title;
    }

    @Override
    protected boolean isOpen(WorkSettingModel model) {
        return model.specialOfferEnabled;
    }

    @Override
    protected void setOpen(WorkSettingModel model, boolean open) {
        model.specialOfferEnabled = open;
    }
}

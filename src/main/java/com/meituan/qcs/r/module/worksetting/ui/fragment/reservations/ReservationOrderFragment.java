package com.meituan.qcs.r.module.worksetting.ui.fragment.reservations;

import com.meituan.qcs.r.module.worksetting.R;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingModel;
import com.meituan.qcs.r.module.worksetting.ui.fragment.SwitchSettingFragment;

/** The switch for listening to reservation orders. */
public class ReservationOrderFragment extends SwitchSettingFragment {

    @Override
    protected String switchName() {
        return "reservation";
    }

    @Override
    protected int titleRes() {
        return R.string.worksetting_reservation_title;
    }

    @Override
    protected boolean isOpen(WorkSettingModel model) {
        return model.reservationEnabled;
    }

    @Override
    protected void setOpen(WorkSettingModel model, boolean open) {
        model.reservationEnabled = open;
    }
}

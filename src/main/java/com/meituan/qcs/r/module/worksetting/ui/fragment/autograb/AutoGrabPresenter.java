package com.meituan.qcs.r.module.worksetting.ui.fragment.autograb;

import com.meituan.qcs.r.module.worksetting.ui.fragment.SettingRequestPresenter;
import com.meituan.qcs.r.module.worksetting.ui.fragment.WorkSettingContract;

/** Saves the auto-grab switch. */
public class AutoGrabPresenter extends SettingRequestPresenter {

    private final AutoGrabModel model;

    public AutoGrabPresenter(WorkSettingContract.View view, AutoGrabModel model) {
        super(view);
        this.model = model;
    }

    public void switchAutoGrab(boolean open) {
        send(model.switchAutoGrab(open), r -> view.onSwitchSuccess(r), e -> view.onSwitchFailure(e));
    }
}

package com.meituan.qcs.r.module.worksetting.ui.fragment.dispatch;

import com.meituan.qcs.r.module.worksetting.ui.fragment.SettingRequestPresenter;
import com.meituan.qcs.r.module.worksetting.ui.fragment.WorkSettingContract;

/** Saves the chosen dispatch type ("GRAB" or "ASSIGN"). */
public class DispatchModePresenter extends SettingRequestPresenter {

    private final DispatchModeCallback request;

    public DispatchModePresenter(WorkSettingContract.View view, DispatchModeCallback request) {
        super(view);
        this.request = request;
    }

    public void submitDispatchType(String dispatchType) {
        send(request.submit(dispatchType), r -> view.onSaveSuccess(r), e -> view.onSaveError(e));
    }
}

package com.meituan.qcs.r.module.worksetting.ui.fragment.directorder;

import com.meituan.qcs.r.module.searchpoi.model.PoiLocation;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingModel;
import com.meituan.qcs.r.module.worksetting.ui.fragment.SettingRequestPresenter;
import com.meituan.qcs.r.module.worksetting.ui.fragment.WorkSettingContract;

/** Saves the direct-order destination and mode, or clears the destination. */
public class DirectOrderPresenter extends SettingRequestPresenter {

    private final DirectOrderListener request;

    public DirectOrderPresenter(WorkSettingContract.View view, DirectOrderListener request) {
        super(view);
        this.request = request;
    }

    public void submitDestination(int mode, PoiLocation poi) {
        send(request.submitDestination(mode, poi), r -> view.onSubmitResult(r), e -> view.showError(e));
    }

    public void submitDestinationOld(int mode, PoiLocation poi) {
        send(request.submitDestinationOld(mode, poi), r -> view.onSubmitResult(r), e -> view.showError(e));
    }

    public void updateMode(int mode, WorkSettingModel setting) {
        send(request.updateMode(mode, setting), r -> view.onSubmitResult(r), e -> view.showError(e));
    }

    public void clearDestination() {
        send(request.clear(), r -> view.onSubmitResult(r), e -> view.showError(e));
    }
}

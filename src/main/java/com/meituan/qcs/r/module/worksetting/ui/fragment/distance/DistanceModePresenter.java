package com.meituan.qcs.r.module.worksetting.ui.fragment.distance;

import com.meituan.qcs.r.module.worksetting.ui.fragment.SettingRequestPresenter;
import com.meituan.qcs.r.module.worksetting.ui.fragment.WorkSettingContract;

/** Saves the chosen pick-up distance (metres). */
public class DistanceModePresenter extends SettingRequestPresenter {

    private final DistanceCallback request;

    public DistanceModePresenter(WorkSettingContract.View view, DistanceCallback request) {
        super(view);
        this.request = request;
    }

    public void submitDistance(int distance) {
        send(request.submit(distance), r -> view.onSaveSuccess(r), e -> view.onSaveError(e));
    }
}

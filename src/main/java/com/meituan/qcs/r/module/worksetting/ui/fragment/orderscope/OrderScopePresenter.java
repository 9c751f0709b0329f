package com.meituan.qcs.r.module.worksetting.ui.fragment.orderscope;

import com.meituan.qcs.r.module.worksetting.ui.fragment.SettingRequestPresenter;
import com.meituan.qcs.r.module.worksetting.ui.fragment.WorkSettingContract;

/** Saves the order-scope switch. */
public class OrderScopePresenter extends SettingRequestPresenter {

    private final QcsRequestSubscriberAdapter request;

    public OrderScopePresenter(WorkSettingContract.View view, QcsRequestSubscriberAdapter request) {
        super(view);
        this.request = request;
    }

    public void updateOrderScope(boolean open) {
        send(request.updateOrderScope(open), r -> view.onSwitchUpdated(r), e -> view.onRequestFailed(e));
    }
}

package com.meituan.qcs.r.module.worksetting.ui.fragment.orderscope;

import com.meituan.qcs.r.module.network.NetworkClient;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingApi;

import rx.Observable;

/** The order-scope switch request. */
public class QcsRequestSubscriberAdapter {

    public Observable<Object> updateOrderScope(boolean open) {
        return NetworkClient.getInstance().create(WorkSettingApi.class).updateSwitch("orderScope", open);
    }
}

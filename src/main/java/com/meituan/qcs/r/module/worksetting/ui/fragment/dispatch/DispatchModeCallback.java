package com.meituan.qcs.r.module.worksetting.ui.fragment.dispatch;

import com.meituan.qcs.r.module.network.NetworkClient;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingApi;

import rx.Observable;

/** The dispatch-type request. */
public class DispatchModeCallback {

    public Observable<Object> submit(String dispatchType) {
        return NetworkClient.getInstance().create(WorkSettingApi.class).updateDispatchType(dispatchType);
    }
}

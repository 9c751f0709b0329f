package com.meituan.qcs.r.module.worksetting.ui.fragment.autograb;

import com.meituan.qcs.r.module.network.NetworkClient;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingApi;

import rx.Observable;

/** The auto-grab switch request. */
public class AutoGrabModel {

    public Observable<Object> switchAutoGrab(boolean open) {
        return NetworkClient.getInstance().create(WorkSettingApi.class).updateSwitch("autoGrab", open);
    }
}

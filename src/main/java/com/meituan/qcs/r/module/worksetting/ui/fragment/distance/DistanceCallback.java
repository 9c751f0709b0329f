package com.meituan.qcs.r.module.worksetting.ui.fragment.distance;

import com.meituan.qcs.r.module.network.NetworkClient;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingApi;

import rx.Observable;

/** The pick-up distance request. */
public class DistanceCallback {

    public Observable<Object> submit(int distance) {
        return NetworkClient.getInstance().create(WorkSettingApi.class).updateDistance(distance);
    }
}

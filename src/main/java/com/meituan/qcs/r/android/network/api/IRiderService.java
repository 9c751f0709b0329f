package com.meituan.qcs.r.android.network.api;

import com.meituan.qcs.r.android.model.rider.DispatchType;
import com.meituan.qcs.r.android.model.rider.WorkStatus;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;

import rx.Observable;

public interface IRiderService {
    @GET("v2/driver/getDispatchType")
    Observable<DispatchType> getDispatchType();

    /**
     * This hits the same endpoint as the Observable variant below. Pick by whether the caller
     * needs a Call or a stream.
     */
    @GET("v2/driver/getWorkStatus")
    Call<WorkStatus> getWorkStatus();

    @GET("v2/driver/getWorkStatus")
    Observable<WorkStatus> getWorkStatusObservable();
}

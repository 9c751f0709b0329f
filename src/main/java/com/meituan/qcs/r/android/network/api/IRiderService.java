package com.meituan.qcs.r.android.network.api;

import com.meituan.qcs.r.android.model.rider.DispatchType;
import com.meituan.qcs.r.android.model.rider.WorkStatus;
import com.meituan.qcs.r.android.model.direct.DirectOrderStatus;
import com.meituan.qcs.r.android.model.rider.DriverInfo;
import com.meituan.qcs.r.android.model.rider.RiderStatus;
import com.meituan.qcs.r.android.model.workbench.WorkMessage;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;

import java.util.List;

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

    @FormUrlEncoded
    @POST("v1/rider/getRiderStatus")
    rx.c_2<RiderStatus> getRiderStatus(@Field("latitude") double latitude, @Field("longitude") double longitude);

    /**
     * workStatus 0 出车，1 收车。出车成功时返回顺路单状态。
     */
    @FormUrlEncoded
    @POST("v1/rider/changeStatus")
    rx.c_2<DirectOrderStatus> changeStatus(@Field("workStatus") int workStatus, @Field("latitude") double latitude,
            @Field("longitude") double longitude, @Field("ignoreOrderId") String ignoreOrderId,
            @Field("reason") String reason);

    @GET("v1/rider/getDriverInfo")
    rx.c_2<DriverInfo> getDriverInfo();

    @GET("v1/message/getAllMessage")
    rx.c_2<List<WorkMessage>> getAllMessage();
}

/*
 * Rider state endpoints. They read and change work status using the current coordinates, fetch the
 * driver profile, list workbench messages as WorkMessage objects, and set the dispatch type under
 * a v2 path.
 */
package com.meituan.qcsr.android.network.api;

import com.meituan.qcsr.android.model.rider.DriverInfo;
import com.meituan.qcsr.android.model.rider.RiderStatus;
import com.meituan.qcsr.android.model.workbench.WorkMessage;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;

import java.util.List;

import rx.Observable;

public interface IRiderService {

    @FormUrlEncoded
    @POST("v1/rider/getRiderStatus")
    Observable<RiderStatus> getRiderStatus(@Field("latitude") double latitude, @Field("longitude") double longitude);

    /**
     * The parameter order is workStatus, then latitude and longitude, matching getRiderStatus's
     * latitude-first order.
     */
    @FormUrlEncoded
    @POST("v1/rider/changeStatus")
    Observable<Object> changeStatus(@Field("workStatus") int workStatus, @Field("latitude") double latitude,
            @Field("longitude") double longitude, @Field("plateNo") String plateNo,
            @Field("fingerprint") String fingerprint);

    @GET("v1/rider/getDriverInfo")
    Observable<DriverInfo> getDriverInfo();

    /**
     * The list arrives unfiltered; WorkMessage.isInvalid can reject entries with missing fields or
     * types outside TYPES.
     */
    @GET("v1/message/getAllMessage")
    Observable<List<WorkMessage>> getAllMessage();

    @FormUrlEncoded
    @POST("v2/driver/setDispatchType")
    Observable<Object> setDispatchType(@Field("dispatchType") String dispatchType);
}

package com.meituan.qcs.r.module.worksetting.model;

import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

/** Work-setting requests of the driver API. */
public interface WorkSettingApi {

    @GET("v1/driver/workSetting")
    Observable<WorkSettingModel> getWorkSetting();

    @FormUrlEncoded
    @POST("v1/driver/workSetting/dispatchType")
    Observable<Object> updateDispatchType(@Field("dispatchType") String dispatchType);

    /** An empty poiId clears the destination. */
    @FormUrlEncoded
    @POST("v1/driver/workSetting/directOrder")
    Observable<Object> updateDirectOrder(@Field("mode") int mode, @Field("poiId") String poiId,
                                         @Field("name") String name, @Field("address") String address,
                                         @Field("lat") double lat, @Field("lng") double lng);

    /** The older form: the destination by name and coordinates only. */
    @FormUrlEncoded
    @POST("v1/driver/workSetting/directDestination")
    Observable<Object> updateDirectDestination(@Field("mode") int mode, @Field("address") String address,
                                               @Field("lat") double lat, @Field("lng") double lng);

    @FormUrlEncoded
    @POST("v1/driver/workSetting/distance")
    Observable<Object> updateDistance(@Field("distance") int distance);

    /** name: orderScope, autoGrab, reservation, modelLowOrder, specialOffer, grabReassign. */
    @FormUrlEncoded
    @POST("v1/driver/workSetting/switch")
    Observable<Object> updateSwitch(@Field("name") String name, @Field("open") boolean open);
}

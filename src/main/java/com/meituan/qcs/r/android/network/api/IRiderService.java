/*
 * Declares the rider's HTTP endpoints as a Retrofit-style interface whose implementation the
 * retrofit2 library builds from the annotations. Form posts send @Field values url-encoded in the
 * body, GET calls put @Query values in the URL, and @Body posts serialize the given object as the
 * request body. Every method returns an rx Observable except getWorkStatus, which returns a Call.
 */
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

import com.meituan.qcs.r.android.model.city.PoiLocation;
import com.meituan.qcs.r.android.model.city.QcsCityOnline;
import com.meituan.qcs.r.android.model.direct.CheckDirectOrderRequestBody;
import com.meituan.qcs.r.android.model.direct.DirectOrderInfo;
import com.meituan.qcs.r.android.model.direct.UnsetDirectOrderRequestBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.List;

import rx.Observable;

public interface IRiderService {
    @GET("v2/driver/getDispatchType")
    Observable<DispatchType> getDispatchType();

    @GET("v2/driver/getWorkStatus")
    Call<WorkStatus> getWorkStatus();

    /**
     * Same endpoint as getWorkStatus, offered as an Observable for Rx chains instead of a Call the
     * caller executes or enqueues.
     */
    @GET("v2/driver/getWorkStatus")
    Observable<WorkStatus> getWorkStatusObservable();

    /**
     * Coordinates go as latitude then longitude here, while listenDirectOrder takes longitude
     * first, so arguments must follow each signature.
     */
    @FormUrlEncoded
    @POST("v1/rider/getRiderStatus")
    Observable<RiderStatus> getRiderStatus(@Field("latitude") double latitude, @Field("longitude") double longitude);

    /**
     * workStatus 0 出车，1 收车。出车成功时返回顺路单状态。
     */
    @FormUrlEncoded
    @POST("v1/rider/changeStatus")
    Observable<DirectOrderStatus> changeStatus(@Field("workStatus") int workStatus, @Field("latitude") double latitude,
            @Field("longitude") double longitude, @Field("ignoreOrderId") String ignoreOrderId,
            @Field("reason") String reason);

    @GET("v1/rider/getDriverInfo")
    Observable<DriverInfo> getDriverInfo();

    @GET("v1/message/getAllMessage")
    Observable<List<WorkMessage>> getAllMessage();

    // The calls below are the ones the screens make.

    @FormUrlEncoded
    @POST("v2/driver/setDispatchType")
    Observable<Object> setDispatchType(@Field("dispatchType") String dispatchType);

    /**
     * The set-style calls are typed Observable<Object>, so the response is not mapped into any
     * model type.
     */
    @FormUrlEncoded
    @POST("v2/driver/setDriverRest")
    Observable<Object> setDriverRest(@Field("restType") int restType);

    @GET("v2/driver/checkCityOnline")
    Observable<QcsCityOnline> checkCityOnline(@Query("cityId") int cityId);

    @GET("v2/driver/getHistoryPoiLocation")
    Observable<List<PoiLocation>> getHistoryPoiLocation(@Query("page") int page);

    /**
     * Both values are URL-encoded into the query string.
     */
    @GET("v2/driver/searchPoiLocation")
    Observable<List<PoiLocation>> searchPoiLocation(@Query("cityName") String cityName, @Query("keyword") String keyword);

    @GET("v2/driver/getDirectOrder")
    Observable<DirectOrderInfo> getDirectOrder();

    @POST("v2/driver/setDirectOrder")
    Observable<Object> setDirectOrder(@Body PoiLocation destination);

    @POST("v2/driver/unsetDirectOrder")
    Observable<Object> unsetDirectOrder(@Body UnsetDirectOrderRequestBody body);

    @POST("v2/driver/checkDirectOrderDestination")
    Observable<Object> checkDirectOrderDestination(@Body CheckDirectOrderRequestBody body);

    @GET("v2/driver/listenDirectOrder")
    Observable<DirectOrderStatus> listenDirectOrder(@Query("longitude") double longitude, @Query("latitude") double latitude);
}

/*
 * Trip progress endpoints for an order. Arrival at the passenger, passenger boarding and arrival
 * at the destination each post the order id with the current coordinates. getRealTimeOrderInfo
 * reads the order's live state for a given position. uploadLocation posts a location payload with
 * the work status and returns a Call rather than an Observable.
 */
package com.meituan.qcsr.android.network.api;

import com.meituan.qcsr.android.model.order.RealTimeOrderInfo;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public interface IOnRoadService {
    /**
     * Unlike arrivePassengerLocation, this method and arriveDestination also carry an address name
     * and a locationJson string.
     */
    @FormUrlEncoded
    @POST("v1/travel/passengerBoardingCar")
    Observable<Object> passengerBoardingCar(@Field("orderId") String orderId, @Field("longitude") double longitude,
            @Field("latitude") double latitude, @Field("addressName") String addressName,
            @Field("locationJson") String location);

    @FormUrlEncoded
    @POST("v1/travel/arrivePassengerLocation")
    Observable<Object> arrivePassengerLocation(@Field("orderId") String orderId, @Field("longitude") double longitude,
            @Field("latitude") double latitude);

    @FormUrlEncoded
    @POST("v1/travel/arriveDestination")
    Observable<Object> arriveDestination(@Field("orderId") String orderId, @Field("longitude") double longitude,
            @Field("latitude") double latitude, @Field("addressName") String addressName,
            @Field("locationJson") String location);

    /**
     * The parameters here are latitude then longitude, the reverse of the POST methods above, so
     * positional arguments need checking.
     */
    @GET("v1/travel/getRealTimeOrderInfo")
    Observable<RealTimeOrderInfo> getRealTimeOrderInfo(@Query("orderId") String orderId,
                                                       @Query("latitude") double latitude,
                                                       @Query("longitude") double longitude);

    //上报位置信息
    @FormUrlEncoded
    @POST("v1/location/uploadLocation")
    Call<Object> uploadLocation(@Field("messageData") String messageData, @Field("workStatus") int workStatus);

}

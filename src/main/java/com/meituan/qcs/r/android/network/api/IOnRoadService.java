package com.meituan.qcs.r.android.network.api;

import com.meituan.qcs.r.android.model.order.OrderLocation;
import com.meituan.qcs.r.android.model.order.RoutingInfo;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

/**
 * Trip calls of the on-road pages.
 */
public interface IOnRoadService {

    @POST("v2/onroad/getRouting")
    rx.Observable<RoutingInfo> getRouting(@Body OrderLocation orderLocation);

    @FormUrlEncoded
    @POST("v1/travel/arrivePassengerLocation")
    rx.Observable<Object> arrivePassengerLocation(@Field("orderId") String orderId, @Field("longitude") double longitude,
                                           @Field("latitude") double latitude);

    @FormUrlEncoded
    @POST("v1/travel/passengerBoardingCar")
    rx.Observable<Object> passengerBoardingCar(@Field("orderId") String orderId, @Field("longitude") double longitude,
                                        @Field("latitude") double latitude, @Field("addressName") String addressName);

    @FormUrlEncoded
    @POST("v1/travel/arriveDestination")
    rx.Observable<Object> arriveDestination(@Field("orderId") String orderId, @Field("longitude") double longitude,
                                     @Field("latitude") double latitude, @Field("addressName") String addressName);

    @GET("v1/travel/getRealTimeOrderInfo")
    rx.Observable<com.meituan.qcs.r.android.model.order.RealTimeOrderInfo> getRealTimeOrderInfo(@Query("orderId") String orderId,
            @Query("latitude") double latitude, @Query("longitude") double longitude);
}

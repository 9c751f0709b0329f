package com.meituan.qcs.r.android.network.api;

import com.meituan.qcs.r.android.model.order.OrderLocation;
import com.meituan.qcs.r.android.model.order.RealTimeOrderInfo;
import com.meituan.qcs.r.android.model.order.RoutingInfo;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.c_2;

/**
 * 行程接口：到达上车点、乘客上车、到达目的地、路线与实时费用。
 */
public interface IOnRoadService {

    @FormUrlEncoded
    @POST("v1/travel/arrivePassengerLocation")
    c_2<Object> arrivePassengerLocation(@Field("orderId") String orderId, @Field("longitude") double longitude,
            @Field("latitude") double latitude);

    @FormUrlEncoded
    @POST("v1/travel/passengerBoardingCar")
    c_2<Object> passengerBoardingCar(@Field("orderId") String orderId, @Field("longitude") double longitude,
            @Field("latitude") double latitude);

    @FormUrlEncoded
    @POST("v1/travel/arriveDestination")
    c_2<Object> arriveDestination(@Field("orderId") String orderId, @Field("longitude") double longitude,
            @Field("latitude") double latitude);

    @GET("v1/travel/getRealTimeOrderInfo")
    c_2<RealTimeOrderInfo> getRealTimeOrderInfo(@Query("orderId") String orderId);

    @POST("v1/travel/getRouting")
    c_2<RoutingInfo> getRouting(@Body OrderLocation orderLocation);
}

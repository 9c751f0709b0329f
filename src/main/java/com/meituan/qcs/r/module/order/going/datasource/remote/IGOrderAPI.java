/*
 * Declares the HTTP endpoints for an order in progress. These cover fetching order and real-time
 * info, reporting pickup arrival, boarding and drop-off, cancelling, changing the destination,
 * confirming fees and paying. GET calls pass their arguments as query parameters, while POST calls
 * are form-encoded fields. changeRoute's response body is parsed into DestinationLocation through
 * its SerializedName fields.
 */
package com.meituan.qcs.r.module.order.going.datasource.remote;

import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.CancelReasonList;
import com.meituan.qcs.r.module.bean.order.cancel.OrderCancelLiability;
import com.meituan.qcs.r.module.bean.order.pay.taxi.FraudPaymentInfo;
import com.meituan.qcs.r.android.model.order.RealTimeOrderInfo;
import com.meituan.qcs.r.module.order.going.bean.DestinationLocation;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit endpoints for an order in progress. Each call returns an Observable over the parsed
 * response body.
 */
public interface IGOrderAPI {
    @GET("v1/order/getOrderInfo")
    Observable<OrderInfo> getOrderInfo(@Query("orderId") String orderId);

    /**
     * Sends the current latitude before longitude, plus remaining distance and time as whole
     * numbers.
     */
    @GET("v1/travel/getRealTimeOrderInfo")
    Observable<RealTimeOrderInfo> getRealTimeOrderInfo(@Query("orderId") String orderId, @Query("latitude") double d, @Query("longitude") double d2, @Query("remainDistance") int i, @Query("remainTime") int i2);

    /**
     * Unlike getRealTimeOrderInfo, the trip-milestone POSTs take longitude before latitude.
     */
    @FormUrlEncoded
    @POST("v1/travel/arrivePassengerLocation")
    Observable<Object> arrivePassengerLocation(@Field("orderId") String orderId, @Field("longitude") double d, @Field("latitude") double d2);

    /**
     * locationJson is sent as an already-serialized string; the caller builds it.
     */
    @FormUrlEncoded
    @POST("v1/travel/passengerBoardingCar")
    Observable<Object> passengerBoardingCar(@Field("orderId") String orderId, @Field("longitude") double d, @Field("latitude") double d2, @Field("addressName") String str, @Field("locationJson") String str2);

    @FormUrlEncoded
    @POST("v1/travel/arriveDestination")
    Observable<Object> arriveDestination(@Field("orderId") String orderId, @Field("longitude") double d, @Field("latitude") double d2, @Field("addressName") String str, @Field("locationJson") String str2);

    @GET("v1/order/getCancelReasonList")
    Observable<CancelReasonList> getCancelReasonList(@Query("orderId") String str);

    /**
     * The cancel code and reason text are sent exactly as the caller passes them.
     */
    @FormUrlEncoded
    @POST("v1/order/riderCancelOrder")
    Observable<OrderCancelLiability> riderCancelOrder(@Field("orderId") String str, @Field("cancelCode") int i, @Field("cancelReason") String str2);

    /**
     * The returned DestinationLocation can be compared with the current one through
     * isSameLocation.
     */
    @FormUrlEncoded
    @POST("v1/kuai/navigation/destination/change")
    Observable<DestinationLocation> changeRoute(@Field("orderId") String orderId, @Field("address") String address, @Field("poiId") String poiId, @Field("longitude") double longitude, @Field("latitude") double latitude, @Field("sourceStr") String sourceStr, @Field("name") String name);

    /**
     * Each extra fee goes out as a separate double field.
     */
    @FormUrlEncoded
    @POST("v1/order/confirmOrderInfo")
    Observable<Object> confirmOrderInfo(@Field("orderId") String orderId, @Field("highwayFee") double highwayFee, @Field("roadBridgeFee") double roadBridgeFee, @Field("parkingFee") double parkingFee, @Field("otherFee") double otherFee);

    @FormUrlEncoded
    @POST("taxi/order/payedOffline")
    Observable<FraudPaymentInfo> payedoffLine(@Field("orderId") String orderId);

    /**
     * Fees go out here as strings, unlike the doubles in confirmOrderInfo, so the caller chooses
     * their formatting.
     */
    @FormUrlEncoded
    @POST("taxi/order/sendPay")
    Observable<FraudPaymentInfo> sendPay(@Field("orderId") String orderId, @Field("commonFee") String commonFee, @Field("otherFee") String otherFee);
}

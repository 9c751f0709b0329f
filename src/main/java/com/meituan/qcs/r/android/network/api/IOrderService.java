package com.meituan.qcs.r.android.network.api;

import com.meituan.qcs.r.android.model.order.CancelReasonList;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

/**
 * Orders of the driver: the running order, one order's details, and cancelling.
 */
public interface IOrderService {

    @GET("v2/order/getRunningOrderInfo")
    rx.Observable<OrderInfo> getRunningOrderAsync();

    @GET("v2/order/getOrderInfo")
    rx.Observable<OrderInfo> getOrderInfo(@Query("orderId") String orderId);

    @GET("v2/order/getCancelReasonList")
    rx.Observable<CancelReasonList> getCancelReasonList(@Query("orderId") String orderId);

    @FormUrlEncoded
    @POST("v2/order/riderCancelOrder")
    rx.Observable<Object> riderCancelOrder(@Field("orderId") String orderId, @Field("reasonCode") int reasonCode,
                                    @Field("cancelReason") String reason);

    @FormUrlEncoded
    @POST("v2/order/riderAcceptOrder")
    rx.Observable<Object> acceptOrder(@Field("orderId") String orderId, @Field("dispatchId") String dispatchId);

    @FormUrlEncoded
    @POST("v2/order/rejectDispatchOrder")
    rx.Observable<Object> rejectDispatchOrder(@Field("orderId") String orderId, @Field("dispatchId") String dispatchId);

    @GET("v2/order/getNewOrder")
    rx.Observable<java.util.List<com.meituan.qcs.r.android.model.order.AcceptableOrder>> getNewOrder(@Query("special") int special);

    /** Tells the server the order was shown to the driver (dispatchId of the push that brought it). */
    @FormUrlEncoded
    @POST("v2/order/confirmShowOrder")
    rx.Observable<Object> confirmShowOrder(@Field("orderId") String orderId, @Field("dispatchId") String dispatchId);

    /** Sends the extra fees the driver entered for the order (the bill check screen). */
    @FormUrlEncoded
    @POST("v2/order/submitBill")
    rx.Observable<Object> submitBill(@Field("orderId") String orderId, @Field("highwayFee") double highwayFee,
                              @Field("roadBridgeFee") double roadBridgeFee, @Field("parkingFee") double parkingFee,
                              @Field("otherFee") double otherFee);
}

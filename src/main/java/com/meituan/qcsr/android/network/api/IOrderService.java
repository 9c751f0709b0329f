/*
 * Order endpoints for the rider. They fetch dispatchable orders, accept or reject a dispatch by
 * orderId plus dispatchId, and cancel with a reason from getCancelReasonList. They also page
 * through history, read order details and confirm extra fees. checkAcceptOrder and
 * checkOrderCanShow both return an AcceptOrderResult for an order and dispatch pair. The
 * v1/order/getOrderInfo path appears twice: as the Observable getOrderInfo and as
 * getOrderInfoCall, a plain Call.
 */
package com.meituan.qcsr.android.network.api;

import com.meituan.qcsr.android.model.order.AcceptOrderResult;
import com.meituan.qcsr.android.model.order.AcceptableOrder;
import com.meituan.qcsr.android.model.order.CancelReasonList;
import com.meituan.qcsr.android.model.order.HistoryOrderEntry;
import com.meituan.qcsr.android.model.order.OrderInfo;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.List;

import rx.Observable;

public interface IOrderService {
    @GET("v1/order/getNewOrder")
    Observable<List<AcceptableOrder>> getNewOrder(@Query("special") int special);

    /**
     * acceptOrder, rejectDispatchOrder and checkAcceptOrder all need both orderId and dispatchId.
     */
    @FormUrlEncoded
    @POST("v1/order/riderAcceptOrder")
    Observable<Object> acceptOrder(@Field("orderId") String orderId, @Field("dispatchId") String dispatchId);

    @FormUrlEncoded
    @POST("v1/order/rejectDispatchOrder")
    Observable<Object> rejectDispatchOrder(@Field("orderId") String orderId, @Field("dispatchId") String dispatchId);

    @FormUrlEncoded
    @POST("v1/order/riderCancelOrder")
    Observable<Object> riderCancelOrder(@Field("orderId") String orderId, @Field("cancelReason") String reason);

    @GET("v1/order/getCancelReasonList")
    Observable<CancelReasonList> getCancelReasonList(@Query("orderId") String orderId);

    @GET("v1/order/getOrderHistory")
    Observable<HistoryOrderEntry> getOrderHistory(@Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    @GET("v1/order/getOrderDetail")
    Observable<OrderInfo> getOrderDetail(@Query("orderId") String orderId);

    @GET("v1/order/getOrderInfo")
    Observable<OrderInfo> getOrderInfo(@Query("orderId") String orderId);

    /**
     * The four fee amounts go as separate double form fields. For example, a 12.5 highway fee with
     * no other fees is sent as 12.5, 0.0, 0.0 and 0.0.
     */
    @FormUrlEncoded
    @POST("v1/order/confirmOrderInfo")
    Observable<Object> confirmOrderInfo(@Field("orderId") String orderId,
                                        @Field("highwayFee") double highwayFee,
                                        @Field("roadBridgeFee") double roadBridgeFee,
                                        @Field("parkingFee") double parkingFee,
                                        @Field("otherFee") double otherFee);

    /**
     * Despite the method name, this calls GET v1/order/checkGetOrder, while checkOrderCanShow
     * posts form fields.
     */
    @GET("v1/order/checkGetOrder")
    Observable<AcceptOrderResult> checkAcceptOrder(@Query("orderId") String orderId, @Query("dispatchId") String dispatchId);

    @GET("v1/order/getOrderInfo")
    Call<OrderInfo> getOrderInfoCall(@Query("orderId") String orderId);

    @FormUrlEncoded
    @POST("v1/order/checkOrderCanShow")
    Observable<AcceptOrderResult> checkOrderCanShow(@Field("orderId") String orderId, @Field("dispatchId") String dispatchId);
}

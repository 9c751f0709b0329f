package com.meituan.qcs.r.android.network.api;

import com.meituan.qcs.r.android.model.order.AcceptableOrder;
import com.meituan.qcs.r.android.model.order.CancelReasonList;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.List;

import rx.c_2;

/**
 * 订单接口：新订单、接单、订单信息、取消订单。
 */
public interface IOrderService {

    @GET("v1/order/getNewOrder")
    c_2<List<AcceptableOrder>> getNewOrder(@Query("special") int special);

    @FormUrlEncoded
    @POST("v1/order/riderAcceptOrder")
    c_2<Object> acceptOrder(@Field("orderId") String orderId, @Field("dispatchId") String dispatchId);

    @FormUrlEncoded
    @POST("v1/order/rejectDispatchOrder")
    c_2<Object> rejectDispatchOrder(@Field("orderId") String orderId, @Field("dispatchId") String dispatchId);

    @GET("v1/order/getOrderInfo")
    c_2<OrderInfo> getOrderInfo(@Query("orderId") String orderId);

    /** 司机当前进行中的订单，没有时为空。 */
    @GET("v1/order/getRunningOrder")
    c_2<OrderInfo> getRunningOrderAsync();

    @FormUrlEncoded
    @POST("v1/order/checkOrderCanShow")
    c_2<Object> confirmShowOrder(@Field("orderId") String orderId, @Field("dispatchId") String dispatchId);

    @GET("v1/order/getCancelReasonList")
    c_2<CancelReasonList> getCancelReasonList(@Query("orderId") String orderId);

    @FormUrlEncoded
    @POST("v1/order/riderCancelOrder")
    c_2<Object> riderCancelOrder(@Field("orderId") String orderId, @Field("cancelCode") int cancelCode,
            @Field("cancelReason") String reason);
}

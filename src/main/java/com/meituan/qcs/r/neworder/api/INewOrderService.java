/*
 * Declares the HTTP call that fetches OrderActivities for an order, posting its id, two distances
 * and a latitude/longitude pair as form fields.
 */
package com.meituan.qcs.r.neworder.api;

import com.meituan.qcs.r.neworder.model.OrderActivities;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

public interface INewOrderService {
    @POST("v1/order/getOrderActivities")
    @FormUrlEncoded
    rx.Observable<OrderActivities> getOrderActivities(@Field("orderId") String orderId,
                                          @Field("distance") double distance,
                                          @Field("orderDistance") double orderDistance,
                                          @Field("latitude") double latitude,
                                          @Field("longitude") double longitude);
}

package com.meituan.qcs.r.module.history.detail;

import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.network.NetworkClient;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/** Requests of the history detail: the order, and blacklisting its passenger. */
public class OrderListModel {

    public interface DetailApi {
        @GET("v1/history/orderDetail")
        Observable<OrderInfo> getOrderDetail(@Query("orderId") String orderId);

        @FormUrlEncoded
        @POST("v1/history/blacklist")
        Observable<Object> addBlacklist(@Field("orderId") String orderId);
    }

    private DetailApi api() {
        return NetworkClient.getInstance().create(DetailApi.class);
    }

    public Observable<OrderInfo> loadOrder(String orderId) {
        return api().getOrderDetail(orderId);
    }

    public Observable<Object> addBlacklist(String orderId) {
        return api().addBlacklist(orderId);
    }
}

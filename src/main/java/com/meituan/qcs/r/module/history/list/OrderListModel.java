package com.meituan.qcs.r.module.history.list;

import com.meituan.qcs.r.module.history.model.DayOrderList;
import com.meituan.qcs.r.module.history.model.OrderBanner;
import com.meituan.qcs.r.module.network.NetworkClient;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.List;

import rx.Observable;

/** Order history requests: a page of days (page from 1) and the banner. */
public class OrderListModel {

    /** A page of the order list. */
    public static class OrderPage {
        public List<DayOrderList> dayOrderList;
        public boolean hasMore;
    }

    public interface HistoryApi {
        @GET("v1/history/orders")
        Observable<OrderPage> getOrders(@Query("page") int page, @Query("pageSize") int pageSize);

        @GET("v1/history/banner")
        Observable<OrderBanner> getBanner();
    }

    private HistoryApi api() {
        return NetworkClient.getInstance().create(HistoryApi.class);
    }

    public Observable<OrderPage> loadPage(int page, int pageSize) {
        return api().getOrders(page, pageSize);
    }

    public Observable<OrderBanner> loadBanner() {
        return api().getBanner();
    }
}

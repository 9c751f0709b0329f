package com.meituan.qcs.r.android.ui.history.list;

import com.meituan.qcs.r.android.model.order.DayHistoryOrder;
import com.meituan.qcs.r.android.network.ApiClient;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.List;

import rx.Observable;

/**
 * Loads the driver's history orders a page at a time (pages count from 1), grouped by day.
 */
public class CancelPresenter {

    public static final int PAGE_SIZE = 20;

    public interface HistoryOrderApi {
        @GET("v2/order/getHistoryOrderList")
        Observable<List<DayHistoryOrder>> getHistoryOrderList(@Query("page") int page, @Query("pageSize") int pageSize);
    }

    public Observable<List<DayHistoryOrder>> loadOrders(int page) {
        return ApiClient.getInstance().create(HistoryOrderApi.class).getHistoryOrderList(page, PAGE_SIZE);
    }
}

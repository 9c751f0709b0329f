package com.meituan.qcs.r.android.ui.history.banner;

import com.meituan.qcs.r.android.model.advertising.CommonBanner;
import com.meituan.qcs.r.android.model.order.PressForMoneyInfo;
import com.meituan.qcs.r.android.network.ApiClient;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

/**
 * Requests of the history list page: its banner, and a reminder to the passenger to pay an order.
 */
public class HistoryOrderRepository {

    public interface HistoryBannerApi {
        @GET("v2/banner/getHistoryOrderBanner")
        Observable<CommonBanner> getHistoryOrderBanner();

        @FormUrlEncoded
        @POST("v2/order/pressForMoney")
        Observable<PressForMoneyInfo> pressForMoney(@Field("orderId") String orderId);
    }

    private HistoryBannerApi api() {
        return ApiClient.getInstance().create(HistoryBannerApi.class);
    }

    public Observable<CommonBanner> loadBanner() {
        return api().getHistoryOrderBanner();
    }

    public Observable<PressForMoneyInfo> pressForMoney(String orderId) {
        return api().pressForMoney(orderId);
    }
}

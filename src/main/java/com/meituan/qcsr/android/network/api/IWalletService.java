/*
 * Wallet reads: the current balance and card binding status, one week's income by week of year,
 * and payout records paged and grouped by day.
 */
package com.meituan.qcsr.android.network.api;

import com.meituan.qcsr.android.model.wallet.BalanceInfo;
import com.meituan.qcsr.android.model.wallet.DayPaymentDetail;
import com.meituan.qcsr.android.model.wallet.WeekIncome;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.List;

import rx.Observable;

public interface IWalletService {
    @GET("v1/balance/getBalance")
    Observable<BalanceInfo> getBalance();

    /**
     * The weekOfYear query selects the week; the reply's own weekOfYear field names the week
     * returned.
     */
    @GET("v1/balance/getBalanceDetail")
    Observable<WeekIncome> getBalanceDetail(@Query("weekOfYear") int weekOfYear);

    @GET("v1/balance/getPaymentDetail")
    Observable<List<DayPaymentDetail>> getPaymentDetail(@Query("pageSize") int pageSize,
            @Query("pageIndex") int pageIndex);
}

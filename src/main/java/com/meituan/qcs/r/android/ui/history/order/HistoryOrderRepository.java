package com.meituan.qcs.r.android.ui.history.order;

import android.net.Uri;

import com.meituan.qcs.r.android.utils.Constants;

/**
 * Addresses of a history order's web pages.
 */
public class HistoryOrderRepository {

    /** The page that reminds the passenger to pay this order. */
    public String getPressForMoneyUrl(String orderId) {
        return Uri.parse(Constants.ServerUrls.getH5BaseUrl() + "/pressForMoney").buildUpon()
                .appendQueryParameter("order_id", orderId).build().toString();
    }
}

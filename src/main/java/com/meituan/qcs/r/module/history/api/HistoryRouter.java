package com.meituan.qcs.r.module.history.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Opens the order history list and detail pages (Flutter or native). */
public interface HistoryRouter {

    void showOrderListActivity(Context context);

    Intent getOrderListActivityIntent(Context context);

    void showHistoryOrderDetailActivity(Context context, String orderId);

    Intent getHistoryDetailIntent(Context context, String orderId);

    void showHistoryOrderDetailForResult(Activity activity, int requestCode, String orderId);
}

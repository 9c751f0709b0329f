package com.meituan.qcs.r.android.ui.history.order;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.qcs.r.android.ui.history.detail.HistoryOrderDetailActivity;
import com.meituan.qcs.r.android.ui.webview.WebViewActivity;

/**
 * Opens pages from the history detail.
 */
public final class HistoryOrderNavigator {

    private HistoryOrderNavigator() {
    }

    /** Opens the detail page of an order; start is its pay status (end is unused here). */
    public static void openOrderPage(String orderId, int start, int end, Activity activity) {
        if (activity != null && !TextUtils.isEmpty(orderId)) {
            HistoryOrderDetailActivity.start(activity, orderId, start);
        }
    }

    public static void openUrl(Activity activity, String url) {
        if (activity != null && !TextUtils.isEmpty(url)) {
            WebViewActivity.start(activity, url);
        }
    }
}

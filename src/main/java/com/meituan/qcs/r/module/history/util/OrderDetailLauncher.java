package com.meituan.qcs.r.module.history.util;

import android.app.Activity;

import com.meituan.qcs.magnet.ServiceManager;
import com.meituan.qcs.r.module.history.impl.HistoryRouterImpl;
import com.meituan.qcs.r.module.history.list.OrderListActivity;
import com.meituan.qcs.r.module.history.url.HistoryUrls;
import com.meituan.qcs.r.module.knb.api.IWebViewService;

/** Opens pages of a history order: its detail (for the list to refresh the row), the pay reminder. */
public final class OrderDetailLauncher {

    private OrderDetailLauncher() {
    }

    /** Opens the page that reminds the passenger to pay for this order. */
    public static void launch(String orderId, Activity activity) {
        IWebViewService webViewService = ServiceManager.getService(IWebViewService.class);
        if (webViewService != null && activity != null) {
            webViewService.openUrl(activity, HistoryUrls.getPressForMoneyUrl(orderId));
        }
    }

    public static void open(String orderId, Activity activity) {
        new HistoryRouterImpl().showHistoryOrderDetailForResult(activity, OrderListActivity.REQUEST_CODE_ORDER_DETAIL, orderId);
    }
}

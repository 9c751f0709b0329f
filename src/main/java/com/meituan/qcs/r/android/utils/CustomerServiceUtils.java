package com.meituan.qcs.r.android.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.session.DriverSession;
import com.meituan.qcs.r.android.ui.webview.WebViewActivity;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 客服入口：打开客服中心网页，带上司机 openId 和（有的话）订单号。
 */
public final class CustomerServiceUtils {

    public static ChangeQuickRedirect patchRedirect;

    private CustomerServiceUtils() {
    }

    static String buildUrl(String orderId) {
        StringBuilder url = new StringBuilder(Constants.ServerUrls.getH5BaseUrl()).append("/customerService");
        String openId = DriverSession.getInstance().getOpenId();
        url.append("?openId=").append(openId == null ? "" : openId);
        if (!TextUtils.isEmpty(orderId)) {
            url.append("&orderId=").append(orderId);
        }
        return url.toString();
    }

    public static void openCustomerService(Activity activity, OrderInfo orderInfo) {
        if (activity == null) {
            return;
        }
        WebViewActivity.start(activity, buildUrl(orderInfo == null ? null : orderInfo.orderId));
    }

    public static void contactCustomerService(Activity activity, OrderInfo orderInfo) {
        openCustomerService(activity, orderInfo);
    }
}

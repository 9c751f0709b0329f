package com.meituan.qcs.r.module.homepage.utils;

import android.content.Context;
import android.content.Intent;

import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.homepage.mainpage.MainActivity;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;

/**
 * Ends an order that customer service has finished: it is no longer going, and the home page
 * tells the driver (extra "extra_order_finish_by_cc").
 */
public final class OrderFinisher {

    public static final String EXTRA_ORDER_FINISH_BY_CC = "extra_order_finish_by_cc";

    private OrderFinisher() {
    }

    public static void finishOrder(OrderInfo orderInfo) {
        if (orderInfo == null) {
            return;
        }
        if (orderInfo.orderId != null) {
            GoingOrderManager.getInstance().removeOrder(orderInfo.orderId);
        }
        Context context = AppContextHolder.getContext();
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_ORDER_FINISH_BY_CC, orderInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}

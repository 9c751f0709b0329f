package com.meituan.qcsr.android.tracker;

import android.text.TextUtils;

import com.meituan.qcsr.android.preferences.AppPreferences;

/**
 * The order the driver is serving, from acceptance until the bill is settled; kept in preferences
 * so a restart can find it again.
 */
public class OrderTracker {

    static final String KEY_ORDER_ID = "tracking_order_id";
    private static final OrderTracker INSTANCE = new OrderTracker();

    private OrderTracker() {
    }

    public static OrderTracker getInstance() {
        return INSTANCE;
    }

    public void startTracking(String orderId) {
        trackOrder(orderId);
    }

    public void trackOrder(String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            AppPreferences.getInstance().putString(KEY_ORDER_ID, orderId);
        }
    }

    public void clear() {
        AppPreferences.getInstance().putString(KEY_ORDER_ID, null);
    }
}

package com.meituan.qcs.r.android.ui.home.mainpage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.qcs.logger.LogHelper;

/**
 * 订单详情路由：把订单交给行程页（onroad.activity.NewOnroadActivity）。
 * 首页收到带 {@link #EXTRA_NAVIGATE_ORDER_ID} 的 Intent 时，先跳到行程页。
 */
public final class OrderDetailNavigator {

    private static final String TAG = "OrderDetailNavigator";

    public static final String EXTRA_NAVIGATE_ORDER_ID = "extra_navigate_order_id";
    public static final String EXTRA_NAVIGATE_DISPATCH_ID = "extra_navigate_dispatch_id";

    static final String ONROAD_ACTIVITY = "com.meituan.qcs.r.android.ui.onroad.activity.NewOnroadActivity";

    private OrderDetailNavigator() {
    }

    /**
     * 打开订单的行程页。
     *
     * @return 是否已发出跳转
     */
    public static boolean open(Context context, String orderId, String dispatchId) {
        if (context == null || TextUtils.isEmpty(orderId)) {
            return false;
        }
        Intent intent = intent(context, orderId, dispatchId);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LogHelper.warn(TAG, "onroad page not found: " + e.getMessage());
            return false;
        }
    }

    /** The intent of the order's trip page. */
    public static Intent intent(Context context, String orderId, String dispatchId) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), ONROAD_ACTIVITY);
        intent.putExtra("extra_order_id", orderId);
        intent.putExtra("extra_dispatch_id", dispatchId == null ? "" : dispatchId);
        intent.putExtra("order_id", orderId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static boolean navigate(Context context, String orderId, String dispatchId) {
        return open(context, orderId, dispatchId);
    }

    /**
     * 首页 Intent 中带有要打开的订单时，跳到行程页。
     *
     * @return 已跳转时返回 true，调用方不再处理其余参数
     */
    public static boolean launchOnroadWhenNavigate(Activity activity, Intent intent) {
        if (intent == null) {
            return false;
        }
        String orderId = intent.getStringExtra(EXTRA_NAVIGATE_ORDER_ID);
        if (TextUtils.isEmpty(orderId)) {
            return false;
        }
        // 只消费一次，避免重建时再次跳转
        intent.removeExtra(EXTRA_NAVIGATE_ORDER_ID);
        return open(activity, orderId, intent.getStringExtra(EXTRA_NAVIGATE_DISPATCH_ID));
    }
}

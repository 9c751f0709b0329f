package com.meituan.qcs.r.android.message.handler.cancel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meituan.qcs.r.android.model.order.OrderCancelNotice;
import com.meituan.qcs.r.android.ui.home.mainpage.MainActivity;

/**
 * 订单被取消的通知：回到首页，由首页弹出取消对话框（extra_order_canceled），并关闭当前页面（首页除外）。
 */
public class CancelNoticeDisplay {

    private final Context context;

    public CancelNoticeDisplay(Context context) {
        this.context = context;
    }

    public void show(Activity activity, OrderCancelNotice notice) {
        if (notice == null) {
            return;
        }
        Context from = activity != null ? activity : context;
        Intent intent = MainActivity.createIntent(from);
        intent.putExtra("extra_order_canceled", notice);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
        if (activity != null && !(activity instanceof MainActivity) && !activity.isFinishing()) {
            activity.finish();
        }
    }
}

package com.meituan.qcs.r.module.onroad.ui.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.TitleBar;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.onroad.R;
import com.meituan.qcs.r.module.onroad.ui.detail.orderinfo.OrderInfoBarFragment;
import com.meituan.qcs.r.module.onroad.ui.detail.tool.OnRoadToolsFragment;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderInfoManager;

/**
 * Detail of the order the driver is serving: its info bar (rating, phone, addresses, contact)
 * above the on-road tools. The order is the current going order as last loaded.
 */
public class OnRoadOrderDetailActivity extends BaseActivity {

    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, OnRoadOrderDetailActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onroad_activity_order_detail);
        if (savedInstanceState == null) {
            OrderInfo info = OrderInfoManager.getInstance().getOrderInfo(GoingOrderManager.getInstance().getCurrentOrderId());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_order_info_bar, OrderInfoBarFragment.newInstance(info))
                    .replace(R.id.fl_order_tools, OnRoadToolsFragment.newInstance(info))
                    .commit();
        }
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        titleBar.setTitle(R.string.onroad_order_detail_title);
    }
}

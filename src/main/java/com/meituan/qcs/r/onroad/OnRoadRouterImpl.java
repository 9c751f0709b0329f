package com.meituan.qcs.r.onroad;

import android.content.Context;

import com.meituan.qcs.r.android.ui.home.mainpage.OrderDetailNavigator;
import com.meituan.qcs.r.onroad.api.IOnRoadRouter;

/**
 * Opens the app's trip screen for an order.
 */
public class OnRoadRouterImpl implements IOnRoadRouter {

    @Override
    public void startOnRoad(Context context, String orderId) {
        OrderDetailNavigator.open(context, orderId, null);
    }
}

package com.meituan.qcs.r.android.ui.onroad.presenter;

import com.meituan.qcs.android.navi.Navigator;
import com.meituan.qcs.android.navi.event.NaviEventAdapter;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.android.model.busevent.CancelOrderEvent;
import com.meituan.qcs.r.android.utils.EventBusHolder;
import com.squareup.otto.Subscribe;

/**
 * 在途导航的记录与收尾：记下偏航、重新算路和到达终点（带订单号），订单被取消时停止导航。
 */
public class OnRoadEventListener extends NaviEventAdapter {

    private static final String TAG = "travel";

    private final Navigator navigator;
    private final String orderId;
    private boolean registered;

    public OnRoadEventListener(Navigator navigator, String orderId) {
        this.navigator = navigator;
        this.orderId = orderId;
    }

    public void register() {
        if (!registered) {
            EventBusHolder.getInstance().register(this);
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            EventBusHolder.getInstance().unregister(this);
            registered = false;
        }
        if (navigator != null) {
            navigator.removeNaviEventHandler(this);
        }
    }

    @Subscribe
    public void onOrderCancelEvent(CancelOrderEvent event) {
        QcsLogger.info(TAG, "navi_stop_on_cancel:" + orderId);
        if (navigator != null) {
            navigator.stopNavi();
        }
    }

    @Override
    public void onOffRoute() {
        QcsLogger.info(TAG, "navi_off_route:" + orderId);
    }

    @Override
    public void onRecomputeRouteFinished(boolean success) {
        QcsLogger.info(TAG, "navi_recompute_route:" + orderId + " success:" + success);
    }

    @Override
    public void onArriveDestination() {
        QcsLogger.info(TAG, "navi_arrive_destination:" + orderId);
    }
}

package com.meituan.qcs.r.module.onroad;

import android.support.annotation.Nullable;

import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.onroad.urls.OnRoadUrls;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderInfoManager;

/**
 * Holds what the app set up the on-road module with: its provider, its config and the base of the
 * on-road web pages. Until {@link #init} runs each is null and the pages leave out what needs it.
 */
public final class OnRoadManager {

    private static final OnRoadManager INSTANCE = new OnRoadManager();

    @Nullable
    private volatile OnRoadModule.OnRoadProvider provider;
    @Nullable
    private volatile OnRoadModule.OnRoadConfig config;

    private OnRoadManager() {
    }

    public static OnRoadManager getInstance() {
        return INSTANCE;
    }

    public void init(@Nullable OnRoadModule.OnRoadProvider provider, @Nullable OnRoadModule.OnRoadConfig config,
                     @Nullable String webBaseUrl) {
        this.provider = provider;
        this.config = config;
        OnRoadUrls.setBaseUrl(webBaseUrl);
    }

    @Nullable
    public OnRoadModule.OnRoadProvider getProvider() {
        return provider;
    }

    @Nullable
    public OnRoadModule.OnRoadConfig getConfig() {
        return config;
    }

    /** The status of the current order (see OrderStatus); 0 when there is none or it is not loaded. */
    public int getStatus() {
        OrderInfo info = OrderInfoManager.getInstance().getOrderInfo(GoingOrderManager.getInstance().getCurrentOrderId());
        return info == null ? 0 : info.orderStatus;
    }
}

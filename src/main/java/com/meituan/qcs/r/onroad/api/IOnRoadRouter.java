package com.meituan.qcs.r.onroad.api;

import android.content.Context;

/** Opens the on-road pages of an order; the app provides it through the service registry. */
public interface IOnRoadRouter {

    void startOnRoad(Context context, String orderId);
}

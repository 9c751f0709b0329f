package com.meituan.qcs.r.android.utils;

import android.support.annotation.Nullable;

import com.meituan.qcs.r.android.model.order.RoutingInfo;
import com.tencent.tencentmap.navisdk.data.NaviRoute;

import java.util.List;

/**
 * 在导航规划出的路线中找与服务端路线一致的那条。
 */
public final class RouteUtils {

    private RouteUtils() {
    }

    /**
     * 距离与时间都在服务端给出的误差范围内的路线中，距离最接近的一条；服务端路线超时、缺失或
     * 没有符合的路线时返回 null。
     */
    @Nullable
    public static NaviRoute selectRoute(@Nullable List<NaviRoute> routes, @Nullable RoutingInfo routingInfo) {
        if (routes == null || routes.isEmpty() || routingInfo == null || routingInfo.isTimeOut) {
            return null;
        }
        NaviRoute best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (NaviRoute route : routes) {
            if (route == null) {
                continue;
            }
            int distanceDiff = Math.abs(route.getDistance() - routingInfo.distance);
            long durationDiff = Math.abs(route.getTime() - routingInfo.duration);
            if (distanceDiff <= routingInfo.distinceErrorThreshold
                    && durationDiff <= routingInfo.durationErrorsThreshold && distanceDiff < bestDiff) {
                best = route;
                bestDiff = distanceDiff;
            }
        }
        return best;
    }
}

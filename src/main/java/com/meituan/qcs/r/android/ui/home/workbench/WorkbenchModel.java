package com.meituan.qcs.r.android.ui.home.workbench;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;

import com.meituan.qcs.r.android.model.direct.DirectOrderStatus;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.api.IOrderService;
import com.meituan.qcs.r.android.network.api.IRiderService;
import com.meituan.qcs.r.android.ui.home.HomeLocationChecker;
import com.meituan.qcs.r.module.toolkit.AppContextProvider;

import rx.Observable;

/**
 * 工作台数据：出车/收车请求、进行中的订单、模拟定位检查。
 */
public class WorkbenchModel {

    public static final int STATUS_WORK_ON = 0;
    public static final int STATUS_WORK_OFF = 1;

    /**
     * 改变出车状态，带上当前位置。
     */
    public Observable<DirectOrderStatus> changeStatus(Context context, int status, String ignoreOrderId, String reason) {
        Context ctx = context != null ? context : AppContextProvider.getContext();
        Location location = ctx == null ? null : HomeLocationChecker.lastKnownLocation(ctx);
        double latitude = location != null ? location.getLatitude() : 0;
        double longitude = location != null ? location.getLongitude() : 0;
        return ApiClient.getInstance().create(IRiderService.class)
                .changeStatus(status, latitude, longitude, ignoreOrderId, reason);
    }

    public Observable<OrderInfo> getRunningOrder() {
        return ApiClient.getInstance().create(IOrderService.class).getRunningOrderAsync();
    }

    /**
     * API 22 及以下读系统设置里的“允许模拟位置”。
     */
    public boolean isMockLocationOn(Context context) {
        if (Build.VERSION.SDK_INT > 22 || context == null) {
            return false;
        }
        String value = Settings.Secure.getString(context.getContentResolver(), "mock_location");
        return value != null && !"0".equals(value);
    }
}

package com.meituan.qcs.r.android.ui.bill.orderfinish;

import android.location.Location;

import com.meituan.qcs.r.android.model.direct.DirectOrderStatus;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.api.IRiderService;

import rx.Observable;

/**
 * Sends the driver's position when work goes on after an order and answers the direct-order
 * status for it.
 */
public class OrderFinishModel {

    public Observable<DirectOrderStatus> listenDirectOrder(Location location) {
        return ApiClient.getInstance().create(IRiderService.class)
                .listenDirectOrder(location.getLongitude(), location.getLatitude());
    }
}

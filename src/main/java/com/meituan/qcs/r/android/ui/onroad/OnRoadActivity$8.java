/*
 * Applies each real-time order update to the on-road screen. It shows the fare, updates the order
 * status on the activity, and broadcasts that status on the shared event bus. It also moves the
 * passenger marker through the map controller when one exists.
 */
package com.meituan.qcs.r.android.ui.onroad;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.order.OrderStatus;
import com.meituan.qcs.r.android.model.order.RealTimeOrderInfo;
import com.meituan.qcs.r.android.ui.onroad.data.RealTimeStats;
import com.meituan.qcs.r.android.utils.EventBusHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 实时订单信息回调
 */
public final class OnRoadActivity$8 implements RealTimeStats.Listener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final OnRoadActivity activity;

    public OnRoadActivity$8(OnRoadActivity onRoadActivity) {
        this.activity = onRoadActivity;
    }

    @Override // com.meituan.qcs.r.android.ui.onroad.data.RealTimeStats.Listener
    public final void onRealTimeInfo(@NonNull RealTimeOrderInfo realTimeOrderInfo) {
        if (PatchProxy.isSupport(new Object[]{realTimeOrderInfo}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{RealTimeOrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{realTimeOrderInfo}, this, changeQuickRedirect, false, "", new Class[]{RealTimeOrderInfo.class}, Void.TYPE);
            return;
        }
        // A null or empty money value is shown as "0.0", so the fare text always gets an argument.
        String str = realTimeOrderInfo.money;
        if (TextUtils.isEmpty(str)) {
            str = "0.0";
        }
        OnRoadActivity.getRealMoneyView(this.activity).setText(this.activity.getString(R.string.on_road_real_money, new Object[]{str}));
        // The activity is updated before the status is posted. Event-bus subscribers therefore run
        // after the activity's own status handling.
        OrderStatus valueOf = OrderStatus.valueOf(realTimeOrderInfo.orderStatus);
        OnRoadActivity.updateOrderStatus(this.activity, valueOf, realTimeOrderInfo.cancelLiability);
        EventBusHolder.getInstance().post(valueOf);
        // The map controller can be null here. In that case the passenger location and its
        // distance threshold are dropped for this update.
        if (OnRoadActivity.getMapController(this.activity) != null) {
            OnRoadActivity.getMapController(this.activity).updatePassengerLocation(realTimeOrderInfo.passengerLocation, realTimeOrderInfo.showPassengerLocationDistanceThreshold);
        }
    }
}

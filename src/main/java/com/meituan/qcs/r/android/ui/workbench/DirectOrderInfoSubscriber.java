/*
 * Fills the direct-destination section of the settings screen from the server's current
 * direct-order info. A null payload or any API error falls back to the configured number of direct
 * settings. Otherwise it shows the remaining count. While a direct order is active with a
 * destination, it also records that destination on the activity and shows it in the input, so a
 * later clear can be sent as an unset.
 */
package com.meituan.qcs.r.android.ui.workbench;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.direct.DirectOrderInfo;
import com.meituan.qcs.r.android.network.ActivityApiCallback;
import com.meituan.qcs.r.android.network.converter.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DirectOrderInfoSubscriber extends ActivityApiCallback {
    public static ChangeQuickRedirect redirect;
    private final WorkSettingActivity activity;

    public DirectOrderInfoSubscriber(WorkSettingActivity workSettingActivity, Activity activity) {
        super(activity);
        this.activity = workSettingActivity;
    }

    @Override
    public final void onSuccess(Object obj) {
        DirectOrderInfo directOrderInfo = (DirectOrderInfo) obj;
        if (PatchProxy.isSupport(new Object[]{directOrderInfo}, this, redirect, false, "b5b1bbd23ea572b0aaebd1e8b1b7303e", 4611686018427387904L, new Class[]{DirectOrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{directOrderInfo}, this, redirect, false, "b5b1bbd23ea572b0aaebd1e8b1b7303e", new Class[]{DirectOrderInfo.class}, Void.TYPE);
        } else if (directOrderInfo == null) {
            WorkSettingActivity.refreshDirectTime(this.activity);
        } else {
            WorkSettingActivity.getDirectTimeView(this.activity).setText(this.activity.getString(R.string.workbench_order_direct_setting_remain_time, new Object[]{Integer.valueOf(directOrderInfo.remainTimes)}));
            // Both conditions are needed because a stored destination makes the complete button
            // send either an unset (input cleared) or an unchanged notice, so it must only hold a
            // real active destination.
            if (directOrderInfo.isCurrentInDirectOrder && !TextUtils.isEmpty(directOrderInfo.currentDestination)) {
                WorkSettingActivity.setCurrentDestination(this.activity, directOrderInfo.currentDestination);
                WorkSettingActivity.showDirectInput(this.activity, directOrderInfo.currentDestination);
            }
        }
    }

    @Override
    public final void onError(ApiException apiException) {
        if (PatchProxy.isSupport(new Object[]{apiException}, this, redirect, false, "c629f4bb7e4d9a3a8294ae729f01a42f", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiException}, this, redirect, false, "c629f4bb7e4d9a3a8294ae729f01a42f", new Class[]{ApiException.class}, Void.TYPE);
        } else {
            // An API error takes the same fallback as a null payload.
            WorkSettingActivity.refreshDirectTime(this.activity);
        }
    }
}

/*
 * Receives the re-fetched rider status from the retry flow in RecoverOrderHelper and turns it into
 * one of two helper calls. A status carrying an underway order id leads to the continue dialog;
 * anything else falls back to recoverOrders. Both calls go through the helper's static bridges.
 */
package com.meituan.qcs.r.android.ui.workbench;

import android.text.TextUtils;

import com.meituan.qcs.r.android.model.rider.RiderStatus;
import com.meituan.qcs.r.android.network.ApiSubscriber;
import com.meituan.qcs.r.android.network.converter.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RecoverOrderSubscriber extends ApiSubscriber<RiderStatus> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Helper to call back into; it also supplies the activity that the continue dialog uses.
     */
    public final RecoverOrderHelper helper;

    public RecoverOrderSubscriber(RecoverOrderHelper recoverOrderHelper) {
        this.helper = recoverOrderHelper;
    }

    @Override
    public final void onError(ApiException exception) {
        if (PatchProxy.isSupport(new Object[]{exception}, this, changeQuickRedirect, false, "16216988c0642ee62cc1615d6893b95d", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{exception}, this, changeQuickRedirect, false, "16216988c0642ee62cc1615d6893b95d", new Class[]{ApiException.class}, Void.TYPE);
        } else {
            // Any error ends in recoverOrders, and no message is shown here.
            RecoverOrderHelper.retryRecover(this.helper);
        }
    }

    @Override
    public final void onSuccess(RiderStatus riderStatus) {
        RiderStatus riderStatus2 = riderStatus;
        if (PatchProxy.isSupport(new Object[]{riderStatus2}, this, changeQuickRedirect, false, "3e5445304048460c986d9cf3d23c42d6", 4611686018427387904L, new Class[]{RiderStatus.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{riderStatus2}, this, changeQuickRedirect, false, "3e5445304048460c986d9cf3d23c42d6", new Class[]{RiderStatus.class}, Void.TYPE);
        } else if (riderStatus2 == null || TextUtils.isEmpty(riderStatus2.underwayOrderId)) {
            RecoverOrderHelper.retryRecover(this.helper);
        } else {
            RecoverOrderHelper.continueOrder(this.helper, riderStatus2.underwayOrderId);
        }
    }
}

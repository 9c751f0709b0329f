package com.meituan.qcs.r.module.onroad.ui.detail.orderinfo;

import com.meituan.qcs.r.module.onroad.ui.detail.DetailTracker;
import com.meituan.qcs.r.moudle.virtualtelprotect.api.VirtualTelListener;

/**
 * The call button's listener of an order card: the protected-number service places the call,
 * the card reports the tap.
 */
final class CallActionFactory {

    private CallActionFactory() {
    }

    static VirtualTelListener create(final OrderInfoFragment fragment) {
        return new VirtualTelListener() {
            @Override
            public void onCallClick() {
                DetailTracker.getInstance().reportCallClick();
            }
        };
    }
}

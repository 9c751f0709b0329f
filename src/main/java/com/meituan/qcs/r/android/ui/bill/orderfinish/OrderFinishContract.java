package com.meituan.qcs.r.android.ui.bill.orderfinish;

import com.meituan.qcs.r.android.model.direct.DirectOrderStatus;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.network.exception.ApiException;

/**
 * The finished-order screen and its presenter: continuing to work sends the driver's position,
 * and the answer (the direct-order status) leads back to the main screen.
 */
public interface OrderFinishContract {

    interface OrderFinishView extends BaseView {
        /** Asks the screen for the driver's current position to send. */
        void submitLocation();

        void onError(ApiException e);

        void showDirectOrderStatus(DirectOrderStatus status);

        /** Nothing to send (no position): go on without a direct-order status. */
        void onSubmitSuccess();
    }
}

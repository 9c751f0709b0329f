package com.meituan.qcs.r.android.ui.bill.checkbill;

import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.module.base.BaseView;

/**
 * The bill check screen: the order's fees are loaded, the driver adds highway, road/bridge,
 * parking and other fees, and the bill is sent to the passenger.
 */
public interface BillContract {

    interface BillView extends BaseView {
        void showLoading();

        void hideLoading();

        void showOrderInfo(OrderInfo orderInfo);

        void submitBill();

        void showSubmitting();

        /** failed is true when the bill could not be sent. */
        void onSubmitResult(boolean failed);

        void navigateToFinish();
    }
}

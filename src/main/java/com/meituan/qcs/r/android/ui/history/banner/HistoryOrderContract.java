package com.meituan.qcs.r.android.ui.history.banner;

import com.meituan.qcs.r.android.model.advertising.CommonBanner;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;

/**
 * Contract of the history list's banner and its "press for money" reminders.
 */
public interface HistoryOrderContract {

    interface HistoryOrderView extends BaseView {
        /**
         * Shows the answer to a reminder in a dialog; the characters from first to second (when
         * first < second) are set off.
         */
        void handleMessage(String message, int first, int second);

        /** Shows a short notice. */
        void handleMessage(String message);

        void showBanner(CommonBanner banner);

        void hideBanner();
    }

    interface HistoryOrderPresenter extends BasePresenter {
        void attach(HistoryOrderView view);

        void detach(HistoryOrderView view);

        void pressForMoney(String orderId);
    }
}

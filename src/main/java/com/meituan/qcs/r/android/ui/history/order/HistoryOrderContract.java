package com.meituan.qcs.r.android.ui.history.order;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;

/**
 * Contract of the history detail's "press for money": the reminder is a web page of the order.
 */
public interface HistoryOrderContract {

    interface HistoryOrderView extends BaseView {
        /** Opens the order's page; start and end say which part of it (see HistoryOrderNavigator). */
        void openOrderPage(String orderId, int start, int end);

        void openUrl(String url);
    }

    interface HistoryOrderPresenter extends BasePresenter {
        void attachView(HistoryOrderView view);

        void detachView(HistoryOrderView view);

        void pressForMoney(String orderId);
    }
}

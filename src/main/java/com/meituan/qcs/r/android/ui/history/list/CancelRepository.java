package com.meituan.qcs.r.android.ui.history.list;

import com.meituan.qcs.r.android.model.order.DayHistoryOrder;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.network.exception.ApiException;

import java.util.List;

/**
 * Contract of the history order list: pages of orders grouped by day, pulled down to refresh and
 * pulled up for the next page.
 */
public final class CancelRepository {

    private CancelRepository() {
    }

    public interface HistoryOrderListView extends BaseView {
        /**
         * true: the first page is empty; false: no further page, the list ends here.
         */
        void onOrdersEmpty(boolean noOrders);

        void showOrders(List<DayHistoryOrder> orders);

        void appendOrders(List<DayHistoryOrder> orders);

        void showError(ApiException e);
    }

    public interface HistoryOrderListPresenter extends BasePresenter {
        void attach(HistoryOrderListView view);

        void detach(HistoryOrderListView view);

        void refresh();

        void loadMore();
    }
}

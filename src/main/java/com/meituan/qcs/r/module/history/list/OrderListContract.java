package com.meituan.qcs.r.module.history.list;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.history.model.DayOrderList;
import com.meituan.qcs.r.module.history.model.OrderBanner;
import com.meituan.qcs.r.module.network.exception.ApiException;

import java.util.List;

/** Contract of the order history list: pages of days, a banner, and the end of the list. */
public interface OrderListContract {

    interface View2 extends BaseView {
        /** true: nothing (more) to show yet; false: the last page was reached. */
        void onLoadingStateChanged(boolean needBottomProgress);

        void showOrders(List<DayOrderList> orderGroups);

        void appendOrders(List<DayOrderList> orderGroups);

        void showError(ApiException e);

        void showBanner(OrderBanner info);

        void hideBanner();
    }

    interface Presenter extends BasePresenter {
        void onAttachView(View2 view);

        void onDetachView(View2 view);

        void refresh();

        void loadMore();
    }
}

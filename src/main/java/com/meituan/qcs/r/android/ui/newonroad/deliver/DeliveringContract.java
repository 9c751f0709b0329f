package com.meituan.qcs.r.android.ui.newonroad.deliver;

import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.RealTimeOrderInfo;
import com.meituan.qcs.r.android.network.converter.ApiException;
import com.meituan.qcs.r.android.ui.base.BasePresenter;
import com.meituan.qcs.r.android.ui.newonroad.abstraction.OrderNavigationContract;

/**
 * 送驾阶段：开往目的地，显示实时车费，司机滑动确认到达。
 */
public interface DeliveringContract {

    interface DeliveringView {

        void setPresenter(BasePresenter presenter);

        void updateOrder(OrderInfo orderInfo);

        void showRealTimeInfo(RealTimeOrderInfo realTimeOrderInfo);

        void showError(ApiException error);

        /**
         * 已到达目的地，orderInfo 为到达后的订单。
         */
        void onArrived(OrderInfo orderInfo);

        /**
         * 离目的地还远，请司机确认提前到达。
         */
        void confirmEarlyArrival();
    }

    interface DeliveringPresenter extends OrderNavigationContract.OrderNavigationPresenter {

        void attachView(DeliveringView view);

        void detachView(DeliveringView view);

        /**
         * 到达目的地：离目的地太远时先请司机确认，否则直接提交。
         */
        void arriveDestination();

        /**
         * 不再确认，直接提交到达目的地。
         */
        void forceArriveDestination();

        void onDistanceLeftChanged(int metres);
    }
}

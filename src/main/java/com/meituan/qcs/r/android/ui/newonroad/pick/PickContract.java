package com.meituan.qcs.r.android.ui.newonroad.pick;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.PassengerLocation;
import com.meituan.qcs.r.android.network.converter.ApiException;
import com.meituan.qcs.r.android.ui.base.BasePresenter;
import com.meituan.qcs.r.android.ui.newonroad.abstraction.OrderNavigationContract;

/**
 * 接驾阶段：开往上车点，司机滑动确认到达。
 */
public interface PickContract {

    interface PickView {

        void setPresenter(BasePresenter presenter);

        void updateOrder(OrderInfo orderInfo);

        void showPassengerLocation(PassengerLocation passengerLocation, boolean valid);

        void onArriveError(ApiException error);

        /**
         * 已到达上车点，orderInfo 为到达后的订单。
         */
        void onArrived(OrderInfo orderInfo);

        /**
         * 重新加载订单。
         */
        void getSafeResources();
    }

    interface Presenter extends OrderNavigationContract.OrderNavigationPresenter {

        void attachView(PickView view);

        void detachView(PickView view);

        void loadData();

        void onLocationChanged(QcsLocation location);

        /**
         * 到达上车点：提交司机当前位置，成功后拉取订单交给 {@link PickView#onArrived}。
         */
        void confirmArrive();

        /** 到上车点的直线距离（米），位置未知时为 -1。 */
        double getDistanceToDeparture();

        String getDepartureName();

        /** 导航给出的剩余距离（米）。 */
        void updateDistanceLeft(int metres);
    }
}

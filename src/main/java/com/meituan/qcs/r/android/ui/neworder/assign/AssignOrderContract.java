package com.meituan.qcs.r.android.ui.neworder.assign;

import com.meituan.qcs.r.android.model.order.AcceptableOrder;
import com.meituan.qcs.r.module.base.BasePresenter;

/**
 * 指派单的 Presenter 约定。
 */
public interface AssignOrderContract {

    interface Presenter<V> extends BasePresenter {

        void attachView(V view);

        void detachView(V view);

        void setOrder(AcceptableOrder order);

        /** 开始拉取订单信息。 */
        void prepare();

        /** 开始倒计时。 */
        void start();

        /** 页面回到前台。 */
        void onViewStart();

        /** 页面已显示订单信息。 */
        void onOrderInfoReceived();
    }
}

package com.meituan.qcs.r.android.ui.neworder.acceptable.contract;

import com.meituan.qcs.r.android.model.order.AcceptableOrder;
import com.meituan.qcs.r.module.base.BasePresenter;

/**
 * 抢单 Presenter 约定。
 */
public interface OrderAcceptPresenterBase<V> extends BasePresenter {

    void attachView(V view);

    void detachView(V view);

    void setOrder(AcceptableOrder order);

    /** 页面打开：记录订单已展示。 */
    void start();

    /** 开始准备倒计时，之后进入抢单倒计时。 */
    void startCountDown();

    void stopCountDown();

    void onAcceptCountDownStarted();

    void acceptOrder();

    void rejectOrder();
}

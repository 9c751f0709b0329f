package com.meituan.qcs.r.android.ui.neworder.acceptable.contract;

import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.network.exception.ApiException;

/**
 * 抢单页面：准备倒计时、抢单倒计时、抢单结果。
 */
public interface OrderAcceptView extends BaseView {

    /** 准备阶段（还不能抢）剩余秒数。 */
    void showPrepareCountDown(long number);

    /** 可以抢单，剩余秒数。 */
    void showAcceptCountDown(long timeLeft);

    void onOrderCanceled();

    void exitPage();

    void onAcceptSuccess(OrderInfo orderInfo);

    void onAcceptFailed(ApiException e);

    /** 抢单倒计时结束仍未抢。 */
    void onOrderExpired();

    /** 失败提示后关闭页面前的剩余秒数。 */
    void showFailedCountDown(long timeLeft);

    void closePage();
}

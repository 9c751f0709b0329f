package com.meituan.qcs.r.android.ui.neworder.contract;

import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.module.base.BaseView;

/**
 * 指派单页面：倒计时进度，拿到订单信息，倒计时结束后打开订单。
 */
public interface AssignOrderView extends BaseView {

    /** 打开订单的行程页并关闭本页。 */
    void openOrderDetail();

    void onOrderInfoUpdated(OrderInfo orderInfo);

    /** 接单失败：提示后关闭本页，不打开订单。 */
    void onAcceptFailed();

    /** 倒计时进度，0 到 100。 */
    void onCountdownTick(long progress);
}

package com.meituan.qcs.r.android.order.goingorder;

import android.support.annotation.NonNull;

/**
 * 进行中订单的加载回调。
 */
public interface OrderPresenterContract {

    interface Callback {

        /** 开始向服务端拉取订单。 */
        void onOrderLoading(@NonNull GoingOrder order);

        /** 订单已结束（送达或取消）。 */
        void onOrderFinished(@NonNull GoingOrder order);
    }
}

package com.meituan.qcs.r.android.order.cancel;

import com.meituan.qcs.r.android.network.converter.ApiException;
import com.meituan.qcs.r.android.ui.base.BasePresenter;

/**
 * 取消订单的约定：提交取消后的各种结果交给页面。
 */
public interface CancelContract {

    interface CancelView {
        void setPresenter(BasePresenter presenter);

        void onCancelSuccess();

        /**
         * 请求没有送达或没有回应（网络错误等），订单状态未知，页面可以重试。
         */
        void onCancelError(ApiException error);

        /**
         * 取消有了结论，status 为服务端给的状态说明。
         */
        void onCancelResult(String status, CancelResult result);

        /**
         * 服务端拒绝取消（如订单已结束或已被取消）。
         */
        void onCancelRejected(ApiException error);
    }

    /**
     * 登记要收到取消结果的页面。
     */
    void registerView(CancelView view);

    void unregisterView(CancelView view);
}

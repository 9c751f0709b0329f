package com.meituan.qcs.r.android.ui.newonroad.activity;

import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.network.converter.ApiException;
import com.meituan.qcs.r.android.order.cancel.CancelContract;
import com.meituan.qcs.r.android.order.cancel.CancelResult;
import com.meituan.qcs.r.android.ui.base.BasePresenter;

/**
 * 行程页与其 presenter 的约定：恢复订单后按状态展示阶段面板；恢复失败时请司机重试；
 * 订单已被取消时关闭页面。
 */
public interface OnroadContract {

    interface View extends CancelContract.CancelView {

        void showOrderStage(OrderInfo orderInfo);

        /**
         * 恢复（或取消流程）得到的结论；已取消时关闭页面。
         */
        void onRecoverResult(String status, CancelResult result);

        void showRecoverDialog();

        void finishActivity();

        @Override
        default void onCancelResult(String status, CancelResult result) {
            onRecoverResult(status, result);
        }

        @Override
        default void onCancelSuccess() {
        }

        @Override
        default void onCancelError(ApiException error) {
        }

        @Override
        default void onCancelRejected(ApiException error) {
        }
    }

    interface Presenter extends BasePresenter {

        void attachView(View view);

        void detachView(View view);

        void start(String orderId, String dispatchId);

        /**
         * 从服务端取回订单：成功时展示对应阶段，订单已取消时给出结论，失败时请司机重试。
         */
        void recoverOrder(String orderId);
    }
}

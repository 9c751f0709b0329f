package com.meituan.qcs.r.android.ui.onroad.cancelorder;

import com.meituan.qcs.r.android.model.order.CancelReasonList;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.network.exception.ApiException;

/**
 * 取消订单页的 MVP 约定。
 */
public interface CancelContract {

    interface CancelView extends BaseView {

        void showLoading();

        void showCancelReasons(CancelReasonList cancelReasonList);

        void showLoadError(ApiException apiException);

        void onCancelSuccess();

        void onCancelFailed(ApiException apiException);
    }
}

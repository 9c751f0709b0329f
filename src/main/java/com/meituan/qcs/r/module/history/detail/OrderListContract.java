package com.meituan.qcs.r.module.history.detail;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.network.exception.ApiException;

/** Contract of the history order detail page: loading the order and blacklisting the passenger. */
public interface OrderListContract {

    interface View2 extends BaseView {
        void showProgressBar();

        void showOrderInfo(@NonNull OrderInfo orderInfo);

        void showLoadError(ApiException e);

        void showNetError();

        void onAddBlacklistSuccess(String orderId);

        void onAddBlacklistFailed(ApiException e);
    }

    interface Presenter extends BasePresenter {
        void onAttachView(View2 view);

        void onDetachView(View2 view);

        void refresh();

        void addBlacklist(String orderId);
    }
}

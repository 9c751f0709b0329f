package com.meituan.qcs.r.android.ui.history.detail;

import android.app.Activity;

import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.network.exception.ApiException;

/**
 * Contract of the history order detail: the order is loaded while the page is shown, and again
 * on retry.
 */
public interface DrawerContract {

    interface DrawerView extends BaseView {
        void showLoading();

        /** A null order means the answer held no data. */
        void showOrderInfo(OrderInfo orderInfo);

        void showError(ApiException e);
    }

    interface DrawerPresenter extends BasePresenter {
        /** Loads the order when the page comes to the front (first time only). */
        void start(Activity activity);

        /** Drops a request still running when the page leaves the front. */
        void stop(Activity activity);

        /** Loads the order again. */
        void reload();
    }
}

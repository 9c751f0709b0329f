package com.meituan.qcs.r.android.ui.onroad.activity;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;

/**
 * 行程页与它的 presenter。
 */
public interface OnroadContract {

    /**
     * 行程页。
     */
    interface DrawerPresenter extends BaseView {

        /**
         * 订单拉取的结果：出错时（true）提示重试，否则结束页面。
         */
        void showRecoverError(boolean error);
    }

    /**
     * 行程页的 presenter：记下当前订单，从服务端拉取订单。
     */
    interface FeedBackModel extends BasePresenter {

        void attachView(DrawerPresenter view);

        void detachView(DrawerPresenter view);

        void start(String orderId, String dispatchId);

        void loadOrder(String orderId);
    }
}

package com.meituan.qcs.r.android.ui.newonroad.abstraction;

/**
 * 有订单的导航阶段（接驾、送驾）的 presenter 约定。
 */
public interface OrderNavigationContract {

    interface OrderNavigationPresenter extends NavigationContract.Presenter {

        String getOrderId();
    }
}

package com.meituan.qcs.r.android.ui.onroad.abstraction;

/**
 * 送驾阶段使用的导航 presenter 名称。
 */
public interface NavigationContract {

    interface NavigationPresenterBase extends com.meituan.qcs.r.android.ui.onroad.abstraction.contract.NavigationPresenterBase {
    }
}

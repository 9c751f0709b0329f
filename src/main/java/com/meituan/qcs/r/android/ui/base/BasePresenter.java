package com.meituan.qcs.r.android.ui.base;

/**
 * 在途与取消页面的 Presenter 标记，与模块页面的 {@link com.meituan.qcs.r.module.base.BasePresenter} 相同；
 * 页面通过 setPresenter 拿到它。
 */
public interface BasePresenter extends com.meituan.qcs.r.module.base.BasePresenter {
}

package com.meituan.qcs.r.android.ui.onroad.cancelorder;

import com.meituan.qcs.r.android.network.ApiErrors;
import android.app.Activity;

import com.meituan.qcs.r.module.network.exception.ApiException;

import rx.Subscriber;

/**
 * 取消请求的结果：成功或失败交给页面；页面已关闭时忽略。
 */
public class CancelRequestCallback extends Subscriber<Object> {

    private final CancelPresenter presenter;
    private final Activity activity;
    private boolean delivered;

    public CancelRequestCallback(CancelPresenter presenter, Activity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    private boolean alive() {
        return presenter.view != null && activity != null && !activity.isFinishing();
    }

    @Override
    public void onNext(Object result) {
        if (!delivered && alive()) {
            delivered = true;
            presenter.view.onCancelSuccess();
        }
    }

    @Override
    public void onCompleted() {
        // 接口没有返回内容时也算成功
        onNext(null);
    }

    @Override
    public void onError(Throwable e) {
        if (!delivered && alive()) {
            delivered = true;
            presenter.view.onCancelFailed(ApiErrors.from(e));
        }
    }
}

package com.meituan.qcs.r.android.ui.bill.orderfinish;

import rx.Subscriber;

/**
 * Waits for the app services after "continue work", then asks the view for the position to
 * send. Only the first signal counts.
 */
public final class OrderFinishPresenter$1 extends Subscriber<Object> {
    private final OrderFinishPresenter presenter;

    public OrderFinishPresenter$1(OrderFinishPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object ignored) {
        unsubscribe();
        if (presenter.view != null) {
            presenter.view.submitLocation();
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (presenter.view != null) {
            presenter.view.submitLocation();
        }
    }
}

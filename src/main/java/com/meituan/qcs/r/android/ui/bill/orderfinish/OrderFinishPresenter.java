package com.meituan.qcs.r.android.ui.bill.orderfinish;

import android.location.Location;

import com.meituan.qcs.r.android.model.direct.DirectOrderStatus;
import com.meituan.qcs.r.android.network.ApiSubscriber;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.network.exception.ApiException;

import com.meituan.robust.ChangeQuickRedirect;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The finished-order presenter. When the driver continues working, ServicesReadySubscriber waits
 * for the app services and asks the view for the position; setLocation sends it and hands the
 * view the direct-order status, or the error.
 */
public class OrderFinishPresenter implements BasePresenter {
    public static ChangeQuickRedirect redirectPatch;
    OrderFinishContract.OrderFinishView view;
    private final OrderFinishModel model;
    /** The running step of "continue work" (waiting for the services, or sending). */
    public Subscription subscription;

    public OrderFinishPresenter(OrderFinishContract.OrderFinishView view, OrderFinishModel model) {
        this.view = view;
        this.model = model;
    }

    public void detachView(OrderFinishContract.OrderFinishView view) {
        if (this.view == view) {
            this.view = null;
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Sends the position; without one there is nothing to send and the view goes on at once.
     */
    public void setLocation(Location location) {
        if (view == null) {
            return;
        }
        if (location == null) {
            view.onSubmitSuccess();
            return;
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = model.listenDirectOrder(location).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<DirectOrderStatus>() {
            @Override
            public void onSuccess(DirectOrderStatus status) {
                if (view != null) {
                    view.showDirectOrderStatus(status);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (view != null) {
                    view.onError(e);
                }
            }
        });
    }

    /**
     * Waits for the app services after "continue work", then asks the view for the position to
     * send. Only the first signal counts.
     */
    public static final class ServicesReadySubscriber extends Subscriber<Object> {
        private final OrderFinishPresenter presenter;

        public ServicesReadySubscriber(OrderFinishPresenter presenter) {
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
}

package com.meituan.qcs.r.android.ui.bill.checkbill;

import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.network.ApiSubscriber;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.network.exception.ApiException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The bill check presenter: loads the order (with the waiting dialog), and sends the bill; a sent
 * bill leads to the finished-order screen, a failed one leaves the screen for another try.
 */
public class BillPresenter implements BasePresenter {
    private final BillModel model;
    private BillContract.BillView view;
    private Subscription orderRequest;
    private Subscription submitRequest;

    public BillPresenter(BillContract.BillView view, BillModel model) {
        this.view = view;
        this.model = model;
    }

    public void requestOrderInfo(String orderId) {
        if (view == null) {
            return;
        }
        view.showLoading();
        orderRequest = model.getOrderInfo(orderId).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo orderInfo) {
                if (view != null) {
                    view.hideLoading();
                    view.showOrderInfo(orderInfo);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (view != null) {
                    view.hideLoading();
                    view.showOrderInfo(null);
                }
            }
        });
    }

    public void requestSubmitBill(String orderId, double highwayFee, double roadBridgeFee, double parkingFee, double otherFee) {
        if (view == null || (submitRequest != null && !submitRequest.isUnsubscribed())) {
            return;
        }
        view.showSubmitting();
        submitRequest = model.submitBill(orderId, highwayFee, roadBridgeFee, parkingFee, otherFee).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (view != null) {
                    view.onSubmitResult(false);
                    view.navigateToFinish();
                }
            }

            @Override
            public void onError(ApiException e) {
                if (view != null) {
                    view.onSubmitResult(true);
                }
            }
        });
    }

    public void detachView(BillContract.BillView view) {
        if (this.view == view) {
            this.view = null;
        }
        if (orderRequest != null) {
            orderRequest.unsubscribe();
        }
        if (submitRequest != null) {
            submitRequest.unsubscribe();
        }
    }
}

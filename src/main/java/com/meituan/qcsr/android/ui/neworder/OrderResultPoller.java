package com.meituan.qcsr.android.ui.neworder;

import com.meituan.qcsr.android.model.order.AcceptOrderResult;
import com.meituan.qcsr.android.network.ApiClient;
import com.meituan.qcsr.android.network.api.IOrderService;

import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * Sends the driver's acceptance of an order and asks for the dispatch result a second after each
 * answer until it is no longer "waiting", giving up after maxChecks checks (the last result is then emitted).
 */
public final class OrderResultPoller {

    private OrderResultPoller() {
    }

    public static Observable<AcceptOrderResult> accept(final String orderId, final String dispatchId, final int maxChecks) {
        final IOrderService service = ApiClient.getInstance().create(IOrderService.class);
        return service.acceptOrder(orderId, dispatchId)
                .flatMap(ignored -> service.checkAcceptOrder(orderId, dispatchId)
                        .repeatWhen(answers -> answers.delay(1, TimeUnit.SECONDS))
                        .take(maxChecks)
                        .takeUntil(result -> result == null || !result.isWaiting())
                        .last());
    }
}

package com.meituan.qcsr.android.ui.neworder.accaptable;

import android.app.Application;
import android.os.Looper;

import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcsr.android.model.order.AcceptableOrder;
import com.meituan.qcsr.android.model.order.OrderInfo;
import com.meituan.qcsr.android.network.ApiClient;
import com.meituan.qcsr.android.network.error.ApiError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older version's grab page is refused an order the passenger cancelled; acceptance is NewOrderActivityTest's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderRefusedTest {

    static class ViewLog implements OrderAcceptContract.View2 {
        final List<String> calls = new ArrayList<>();

        @Override public void onStopped() { }
        @Override public void onCountdown(long second) { }
        @Override public void onAcceptLocked(long second) { }
        @Override public void onExpired() { }
        @Override public void onCancelled() { calls.add("cancelled"); }
        @Override public void onAcceptSuccess(OrderInfo orderInfo) { calls.add("accepted:" + orderInfo.orderId + ":" + orderInfo.orderStatus); }
        @Override public void onAcceptFailed(ApiError error) { calls.add("failed:" + error.code); }
    }

    private List<String> accept(String orderId, String dispatchId) throws Exception {
        AcceptableOrder order = new AcceptableOrder();
        order.orderId = orderId;
        order.dispatchId = dispatchId;
        ViewLog view = new ViewLog();
        OrderAcceptPresenter2 presenter = new OrderAcceptPresenter2(RuntimeEnvironment.getApplication());
        presenter.attachView(view);
        presenter.setOrder(order);
        presenter.acceptOrder();
        for (int i = 0; i < 250 && view.calls.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        return view.calls;
    }

    @Test
    public void cancelledOrderIsRefused() throws Exception {
        DriverBackend.start();
        DriverBackend backend = DriverBackend.get();
        backend.reset();
        ApiClient.getInstance().reset();
        BackendStore store = backend.store();
        store.changeWorkStatus(store.driverFor(null), BackendStore.WORK_ON, 39.9, 116.4);
        String gone = backend.addOrder("Park", 39.92, 116.42, "Zoo", 39.94, 116.44, "GRAB");
        backend.cancelOrder(gone, false);

        assertEquals("[failed:" + BackendStore.ERR_ORDER_CANCELLED + "]", accept(gone, store.order(gone).dispatchId).toString());
    }
}

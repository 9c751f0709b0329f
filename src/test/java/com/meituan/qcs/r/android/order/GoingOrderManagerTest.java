package com.meituan.qcs.r.android.order;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.qcs.r.android.model.order.OrderStatus;
import com.meituan.qcs.r.android.order.goingorder.GoingOrder;
import com.meituan.qcs.r.android.order.goingorder.OrderPresenterContract;
import com.meituan.qcs.r.android.order.goingorder.manager.GoingOrderManager;
import com.meituan.qcs.r.module.testing.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The going order is loaded from the backend and its changes reach the trip screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoingOrderManagerTest {

    @Test
    public void loadedOrderReachesListenersAndFinishedOrderEndsTheTrip() throws Exception {
        final List<String> events = new ArrayList<>();
        GoingOrder.GoingOrderListener listener = new GoingOrder.GoingOrderListener() {
            @Override
            public void onOrderChanged(@NonNull GoingOrder order) {
                events.add("changed:" + order.getStatus());
            }
        };
        OrderPresenterContract.Callback callback = new OrderPresenterContract.Callback() {
            @Override
            public void onOrderLoading(@NonNull GoingOrder order) {
                events.add("loading");
            }

            @Override
            public void onOrderFinished(@NonNull GoingOrder order) {
                events.add("finished");
            }
        };
        GoingOrderManager manager = GoingOrderManager.getInstance();
        manager.addOrderListener("o-7", listener);
        manager.addCallback(callback);
        try (FakeBackend backend = new FakeBackend()) {
            backend.reply("/v2/order/getOrderInfo", "{\"code\":0,\"data\":{\"orderId\":\"o-7\",\"orderStatus\":4}}");
            manager.loadOrder("o-7");
            FakeBackend.waitFor(() -> events.size() >= 2);
            assertEquals("[loading, changed:" + OrderStatus.ARRIVE + "]", events.toString());

            events.clear();
            backend.reply("/v2/order/getOrderInfo", "{\"code\":0,\"data\":{\"orderId\":\"o-7\",\"orderStatus\":20}}");
            manager.refresh("o-7");
            FakeBackend.waitFor(() -> events.size() >= 3);
            assertEquals("[loading, changed:" + OrderStatus.USER_CANCEL + ", finished]", events.toString());
        } finally {
            manager.removeOrderListener("o-7", listener);
            manager.removeCallback(callback);
            manager.clearOrder("o-7");
        }
    }
}

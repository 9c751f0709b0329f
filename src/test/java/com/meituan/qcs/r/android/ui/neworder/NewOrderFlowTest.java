package com.meituan.qcs.r.android.ui.neworder;

import android.app.Application;
import android.content.Intent;

import com.meituan.qcs.r.android.model.order.AcceptableOrder;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.order.goingorder.manager.GoingOrderManager;
import com.meituan.qcs.r.android.ui.neworder.acceptable.AcceptOrderModel;
import com.meituan.qcs.r.android.ui.neworder.acceptable.AcceptOrderPresenter;
import com.meituan.qcs.r.android.ui.neworder.acceptable.AcceptableOrderActivity;
import com.meituan.qcs.r.android.ui.neworder.acceptable.contract.OrderAcceptView;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.testing.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new order handed to NewOrderManager (as the push does) opens the grab page, and the driver accepts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewOrderFlowTest {

    static class RecordingView implements OrderAcceptView {
        final List<String> calls = new ArrayList<>();

        @Override public void setPresenter(BasePresenter presenter) { }
        @Override public void showPrepareCountDown(long number) { }
        @Override public void showAcceptCountDown(long timeLeft) { }
        @Override public void onOrderCanceled() { calls.add("canceled"); }
        @Override public void exitPage() { }
        @Override public void onAcceptSuccess(OrderInfo orderInfo) { calls.add("accepted:" + orderInfo.orderId); }
        @Override public void onAcceptFailed(ApiException e) { calls.add("failed:" + e.code); }
        @Override public void onOrderExpired() { calls.add("expired"); }
        @Override public void showFailedCountDown(long timeLeft) { }
        @Override public void closePage() { calls.add("close"); }
    }

    @Test
    public void newOrderIsShownAndAccepted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (FakeBackend backend = new FakeBackend()) {
            backend.reply("/v2/order/riderAcceptOrder", "{\"code\":0,\"data\":{}}")
                    .reply("/v2/order/getOrderInfo", "{\"code\":0,\"data\":{\"orderId\":\"o-5\",\"orderStatus\":3}}");
            NewOrderManager.getInstance().stop();
            com.meituan.qcs.r.android.order.state.OrderStateManager.getInstance().onNewOrderPageClosed(false);
            NewOrderManager.getInstance().start(app);
            NewOrderManager.getInstance().onNewOrder(new com.google.gson.Gson().fromJson("{\"orderId\":\"o-5\",\"dispatchId\":\"d-5\","
                    + "\"dispatchType\":\"GRAB\",\"departure\":\"Station\",\"destination\":\"Mall\",\"timeOut\":15}", AcceptableOrder.class));
            NewOrderManager.getInstance().stop();
            Intent shown = shadowOf(app).getNextStartedActivity();
            assertEquals(AcceptableOrderActivity.class.getName(), shown.getComponent().getClassName());
            AcceptableOrder order = shown.getParcelableExtra("extra_new_order");
            assertEquals("o-5", order.orderId);
            android.app.Activity page = org.robolectric.Robolectric.buildActivity(AcceptableOrderActivity.class, shown).setup().get();
            assertEquals("Station", ((android.widget.TextView) page.findViewById(com.meituan.qcs.r.android.R.id.tv_start_location)).getText().toString());

            RecordingView view = new RecordingView();
            AcceptOrderPresenter presenter = new AcceptOrderPresenter(app, new AcceptOrderModel(order));
            presenter.attachView(view);
            presenter.acceptOrder();
            FakeBackend.waitFor(() -> !view.calls.isEmpty());
            assertEquals("[accepted:o-5]", view.calls.toString());
            assertEquals("o-5", GoingOrderManager.getInstance().getCurrentOrderId());
            String accept = backend.requests.get(backend.requests.size() - 2);
            assertTrue(accept, accept.startsWith("/v2/order/riderAcceptOrder") && accept.contains("dispatchId=d-5"));
        }
    }
}

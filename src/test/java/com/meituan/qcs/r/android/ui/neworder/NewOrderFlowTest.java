package com.meituan.qcs.r.android.ui.neworder;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.order.AcceptableOrder;
import com.meituan.qcs.r.android.order.goingorder.manager.GoingOrderManager;
import com.meituan.qcs.r.android.order.state.OrderStateManager;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.neworder.acceptable.AcceptableOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A new order handed to NewOrderManager (as the push does) opens the grab page, and the driver's tap accepts it and opens the trip. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewOrderFlowTest {

    @Test
    public void newOrderIsShownAndAccepted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendStore.Driver driver = DriverTestSupport.signIn(17, "token-grab");
        BackendStore store = DriverBackend.get().store();
        store.changeWorkStatus(driver, BackendStore.WORK_ON, 39.9, 116.4);
        String orderId = DriverBackend.get().addOrder("Station", 39.900, 116.400, "Mall", 39.950, 116.450, "GRAB");

        NewOrderManager.getInstance().stop();
        OrderStateManager.getInstance().onNewOrderPageClosed(false);
        NewOrderManager.getInstance().start(app);
        NewOrderManager.getInstance().onNewOrder(new com.google.gson.Gson().fromJson("{\"orderId\":\"" + orderId
                + "\",\"dispatchType\":\"GRAB\",\"departure\":\"Station\",\"destination\":\"Mall\",\"timeOut\":15}", AcceptableOrder.class));
        NewOrderManager.getInstance().stop();
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(AcceptableOrderActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(orderId, ((AcceptableOrder) shown.getParcelableExtra("extra_new_order")).orderId);

        AcceptableOrderActivity page = Robolectric.buildActivity(AcceptableOrderActivity.class, shown).setup().get();
        assertEquals("Station", ((TextView) page.findViewById(R.id.tv_start_location)).getText().toString());
        View accept = page.findViewById(R.id.rl_accept_order);
        String[] trip = new String[1];
        await(() -> {
            accept.performClick();
            Intent next = shadowOf(page).getNextStartedActivity();
            trip[0] = next == null ? null : next.getComponent().getClassName();
            return trip[0] != null;
        });
        assertEquals("com.meituan.qcs.r.android.ui.onroad.activity.NewOnroadActivity", trip[0]);
        assertEquals(BackendStore.ACCEPTED, store.order(orderId).status);
        assertEquals(driver.id, store.order(orderId).driverId);
        assertEquals(orderId, GoingOrderManager.getInstance().getCurrentOrderId());
    }
}

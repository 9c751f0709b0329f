package com.meituan.qcs.r.android.ui.neworder;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.order.goingorder.manager.GoingOrderManager;
import com.meituan.qcs.r.android.order.state.OrderStateManager;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.neworder.assign.AssignOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An order the backend assigns to the driver, handed on as the push does: the page takes it, counts down 3 s and opens the trip screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AssignOrderActivityTest {

    @Test
    public void assignedOrderIsAcceptedAndOpensTheTrip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendStore.Driver driver = DriverTestSupport.signIn(12, "token-assign");
        BackendStore store = DriverBackend.get().store();
        store.changeWorkStatus(driver, BackendStore.WORK_ON, 39.9, 116.4);
        String orderId = DriverBackend.get().addOrder("West Gate", 39.900, 116.400, "Airport", 39.950, 116.450, "ASSIGN");

        NewOrderManager.getInstance().stop();
        OrderStateManager.getInstance().onNewOrderPageClosed(false);
        NewOrderManager.getInstance().start(app);
        // as the push hands the assignment on
        NewOrderManager.getInstance().onNewOrder(new com.google.gson.Gson().fromJson("{\"orderId\":\"" + orderId
                + "\",\"dispatchType\":\"ASSIGN\",\"departure\":\"West Gate\",\"destination\":\"Airport\",\"timeOut\":15}",
                com.meituan.qcs.r.android.model.order.AcceptableOrder.class));
        NewOrderManager.getInstance().stop();
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(AssignOrderActivity.class.getName(), shown.getComponent().getClassName());

        AssignOrderActivity page = Robolectric.buildActivity(AssignOrderActivity.class, shown).setup().get();
        assertEquals("Airport", ((TextView) page.findViewById(R.id.tv_end_location)).getText().toString());
        await(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals(BackendStore.ACCEPTED, store.order(orderId).status);
        assertEquals(driver.id, store.order(orderId).driverId);
        assertEquals(BackendStore.ACCEPTED, GoingOrderManager.getInstance().getOrder(orderId).getOrderInfo().orderStatus);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("com.meituan.qcs.r.android.ui.onroad.activity.NewOnroadActivity", next.getComponent().getClassName());
        assertEquals(orderId, next.getStringExtra("extra_order_id"));
    }
}

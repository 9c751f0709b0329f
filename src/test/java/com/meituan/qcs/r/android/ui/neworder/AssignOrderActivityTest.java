package com.meituan.qcs.r.android.ui.neworder;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.order.AcceptableOrder;
import com.meituan.qcs.r.android.order.goingorder.manager.GoingOrderManager;
import com.meituan.qcs.r.android.ui.neworder.assign.AssignOrderActivity;
import com.meituan.qcs.r.module.testing.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An assigned order shows its route, counts down 3 s and opens the trip screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AssignOrderActivityTest {

    @Test
    public void countsDownAndOpensTheTrip() throws Exception {
        try (FakeBackend backend = new FakeBackend()) {
            backend.reply("/v2/order/getOrderInfo", "{\"code\":0,\"data\":{\"orderId\":\"o-3\",\"orderStatus\":3}}");
            AcceptableOrder order = new AcceptableOrder();
            order.orderId = "o-3";
            order.dispatchId = "d-1";
            order.departure = "West Gate";
            order.destination = "Airport";
            Intent intent = AssignOrderActivity.createIntent(RuntimeEnvironment.getApplication(), order);
            org.robolectric.android.controller.ActivityController<AssignOrderActivity> controller =
                    Robolectric.buildActivity(AssignOrderActivity.class, intent).setup();
            AssignOrderActivity page = controller.get();
            assertEquals("Airport", ((TextView) page.findViewById(R.id.tv_end_location)).getText().toString());
            FakeBackend.waitFor(page::isFinishing);
            assertTrue(page.isFinishing());
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals("com.meituan.qcs.r.android.ui.onroad.activity.NewOnroadActivity", next.getComponent().getClassName());
            assertEquals("o-3", next.getStringExtra("extra_order_id"));
            assertEquals("d-1", next.getStringExtra("extra_dispatch_id"));
            assertEquals(3, GoingOrderManager.getInstance().getOrder("o-3").getOrderInfo().orderStatus);
            controller.pause().stop().destroy();
        }
    }
}

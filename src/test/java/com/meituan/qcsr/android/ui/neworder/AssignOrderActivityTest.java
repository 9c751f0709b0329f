package com.meituan.qcsr.android.ui.neworder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.QcsrBackendRule;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.TestUtil;
import com.meituan.qcsr.android.model.order.AcceptableOrder;
import com.meituan.qcsr.android.push.PushManager;
import com.meituan.qcsr.android.session.UserSession;
import com.meituan.qcsr.android.ui.neworder.assign.AssignOrderActivity;
import com.meituan.qcsr.android.ui.onroad.OnRoadActivity;
import com.meituan.qcs.r.android.ui.DriverTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.HashMap;
import java.util.Map;

/**
 * An order the system assigns: the push opens the assignment screen, titled 新指派订单 once, which
 * confirms it with the server and then opens the trip; the next assigned order, with a passenger
 * tip, shows the title once over its reward line, white on the green wave.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AssignOrderActivityTest {

    @Rule
    public QcsrBackendRule backend = new QcsrBackendRule();

    @Test
    public void assignedOrderIsConfirmedAndOpensTrip() throws Exception {
        backend.answer("v1/order/riderAcceptOrder", null);
        Map<String, Object> orderInfo = new HashMap<>();
        orderInfo.put("orderId", "o-12");
        orderInfo.put("orderStatus", 3);
        Map<String, Object> result = new HashMap<>();
        result.put("result", 1);
        result.put("orderInfo", orderInfo);
        backend.answer("v1/order/checkGetOrder", result);

        AcceptableOrder order = new AcceptableOrder();
        order.orderId = "o-12";
        order.dispatchId = "d-12";
        order.departure = "West Gate";
        order.destination = "Airport";
        order.srcxLongitude = 116.3;
        order.srcyLatitude = 39.9;
        order.destxLongitude = 116.6;
        order.destyLatitude = 40.1;
        order.dispatchType = "ASSIGN";
        order.timeOut = 20000;
        Application app = RuntimeEnvironment.getApplication();
        PushManager.getInstance().addOrder(order);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(AssignOrderActivity.class.getName(), started.getComponent().getClassName());

        AssignOrderActivity activity = Robolectric.buildActivity(AssignOrderActivity.class, started).setup().get();
        assertEquals("West Gate", ((TextView) activity.findViewById(R.id.tv_start_location)).getText().toString());
        String title = activity.getString(R.string.assign_order_title);
        assertEquals(1, DriverTestSupport.shownWithText(activity, title).size());
        for (int i = 0; i < 3 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            TestUtil.awaitMain(() -> shadowOf(activity).peekNextStartedActivity() != null);
        }
        Intent trip = shadowOf(activity).getNextStartedActivity();
        assertNotNull(trip);
        assertEquals(OnRoadActivity.class.getName(), trip.getComponent().getClassName());
        assertEquals("o-12", trip.getStringExtra("extra_id"));
        assertEquals("d-12", backend.last("v1/order/riderAcceptOrder").params.get("dispatchId"));

        order.orderId = "o-13";
        order.passengerTip = "5元";
        PushManager.getInstance().addOrder(order);
        AssignOrderActivity next = Robolectric.buildActivity(AssignOrderActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(1, DriverTestSupport.shownWithText(next, title).size());
        assertEquals(1, DriverTestSupport.shownWithText(next, next.getString(R.string.assign_order_reward, "5元")).size());
        assertTrue(DriverTestSupport.contrastOnScreen(next, next.findViewById(R.id.tv_assign_order_reward)) >= 4.5);
    }
}

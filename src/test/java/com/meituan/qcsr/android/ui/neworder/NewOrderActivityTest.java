package com.meituan.qcsr.android.ui.neworder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.QcsrBackendRule;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.TestUtil;
import com.meituan.qcsr.android.model.order.AcceptableOrder;
import com.meituan.qcsr.android.ui.neworder.accaptable.NewOrderActivity;
import com.meituan.qcsr.android.ui.onroad.OnRoadActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.HashMap;
import java.util.Map;

/**
 * The offer of a grabbable order: after the short lock the driver accepts, the server confirms
 * the dispatch, and the trip screen of the order opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NewOrderActivityTest {

    @Rule
    public QcsrBackendRule backend = new QcsrBackendRule();

    private static AcceptableOrder order() {
        AcceptableOrder order = new AcceptableOrder();
        order.orderId = "o-9";
        order.dispatchId = "d-9";
        order.distance = 1234;
        order.departure = "West Gate";
        order.destination = "Airport";
        order.srcxLongitude = 116.3;
        order.srcyLatitude = 39.9;
        order.destxLongitude = 116.6;
        order.destyLatitude = 40.1;
        order.dispatchType = "GRAB";
        order.timeOut = 20000;
        order.setEnqueueTime();
        return order;
    }

    @Test
    public void acceptedOfferOpensTrip() throws Exception {
        backend.answer("v1/order/riderAcceptOrder", null);
        Map<String, Object> orderInfo = new HashMap<>();
        orderInfo.put("orderId", "o-9");
        orderInfo.put("orderStatus", 3);
        Map<String, Object> result = new HashMap<>();
        result.put("result", 1);
        result.put("orderInfo", orderInfo);
        backend.answer("v1/order/checkGetOrder", result);

        Intent intent = NewOrderActivity.createIntent(RuntimeEnvironment.getApplication(), order());
        NewOrderActivity activity = Robolectric.buildActivity(NewOrderActivity.class, intent).setup().get();
        TextView distance = activity.findViewById(R.id.tv_distance);
        assertEquals("1.2km", distance.getText().toString());
        Button accept = activity.findViewById(R.id.btn_accept_order);
        TestUtil.awaitMain(accept::isEnabled);
        assertTrue(accept.isEnabled());

        accept.performClick();
        TestUtil.awaitMain(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(OnRoadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("o-9", next.getStringExtra("extra_id"));
        assertEquals("d-9", backend.last("v1/order/riderAcceptOrder").params.get("dispatchId"));
    }
}

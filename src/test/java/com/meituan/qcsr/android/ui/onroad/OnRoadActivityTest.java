package com.meituan.qcsr.android.ui.onroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.QcsrBackendRule;
import com.meituan.qcsr.android.TestUtil;
import com.meituan.qcsr.android.ui.bill.CheckBillActivity;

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
 * The trip screen loads the order, shows its status and moves it on when the driver slides the
 * bar; arriving at the destination opens the bill.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OnRoadActivityTest {

    @Rule
    public QcsrBackendRule backend = new QcsrBackendRule();

    public static Map<String, Object> orderInfo(String orderId, int status) {
        Map<String, Object> travel = new HashMap<>();
        travel.put("departure", "West Gate");
        travel.put("destination", "Airport");
        travel.put("departureLat", 39.9);
        travel.put("departureLong", 116.3);
        travel.put("destinationLat", 40.1);
        travel.put("destinationLong", 116.6);
        Map<String, Object> pay = new HashMap<>();
        pay.put("totalFee", 52.5);
        Map<String, Object> order = new HashMap<>();
        order.put("orderId", orderId);
        order.put("orderStatus", status);
        order.put("passengerPhone", "13900001111");
        order.put("travelInfo", travel);
        order.put("payInfo", pay);
        return order;
    }

    @Test
    public void slidingAtDestinationReportsArrivalAndOpensBill() throws Exception {
        backend.answer("v1/order/getOrderInfo", orderInfo("o-5", 5));
        backend.answer("v1/travel/arriveDestination", null);
        Map<String, Object> realTime = new HashMap<>();
        realTime.put("orderId", "o-5");
        realTime.put("orderStatus", 5);
        realTime.put("distance", 3000);
        realTime.put("time", 9);
        backend.answer("v1/travel/getRealTimeOrderInfo", realTime);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnRoadActivity.class);
        intent.putExtra("extra_id", "o-5");
        OnRoadActivity activity = Robolectric.buildActivity(OnRoadActivity.class, intent).setup().get();
        TestUtil.awaitMain(() -> activity.orderInfo != null && "Airport".contentEquals(activity.descriptionView.getText()));
        assertEquals("Airport", activity.descriptionView.getText().toString());
        TestUtil.awaitMain(() -> activity.leftTimeView.getText().toString().contains("9"));

        TestUtil.swipeRight(activity.slideBar);
        TestUtil.awaitMain(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        QcsrBackendRule.Call arrive = backend.last("v1/travel/arriveDestination");
        assertNotNull(arrive);
        assertEquals("o-5", arrive.params.get("orderId"));
        Intent bill = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CheckBillActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals("o-5", bill.getStringExtra("order_id"));
    }
}

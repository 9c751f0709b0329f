package com.meituan.qcs.r.android.ui.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.widget.TextView;

import com.meituan.qcs.android.location.base.location.QcsLocation;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.workbench.WorkMessage;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.PayInfo;
import com.meituan.qcs.r.android.ui.home.mainpage.MainActivity;
import com.meituan.qcs.r.android.utils.EventBusHolder;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.qcs.r.module.testing.FakeBackend;
import com.meituan.qcs.rider.android.MApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The page after a trip: "continue working" waits for the app services, sends the driver's
 * position, then goes back home still at work; "work off" goes home off work. A bill paid while
 * the page is open stays paid when the page is rebuilt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class OrderFinishActivityTest {

    private static OrderFinishActivity open() {
        OrderInfo order = new OrderInfo();
        order.orderId = "F1";
        order.orderStatus = 2;
        Activity trip = Robolectric.buildActivity(Activity.class).setup().get();
        OrderFinishActivity.start(trip, order);
        Intent start = shadowOf(trip).getNextStartedActivity();
        return Robolectric.buildActivity(OrderFinishActivity.class, start).setup().get();
    }

    @Test
    public void continueAndWorkOffGoHomeWithTheirWorkStatus() throws Exception {
        Location fix = new Location("gps");
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        LocationUtils.updateLocation(new QcsLocation(fix));
        try (FakeBackend backend = new FakeBackend().reply("/v2/driver/listenDirectOrder",
                "{\"code\":0,\"data\":{\"isCurrentInDirectOrder\":false}}")) {
            OrderFinishActivity activity = open();
            activity.findViewById(R.id.btn_continue_work).performClick();
            Intent[] next = new Intent[1];
            FakeBackend.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
            assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
            assertTrue(next[0].getBooleanExtra("extra_work_status", false));
            assertTrue(activity.isFinishing());
            assertTrue(backend.requests.toString(), backend.requests.get(0).contains("latitude=30.27"));

            OrderFinishActivity other = open();
            other.findViewById(R.id.btn_work_off).performClick();
            Intent off = shadowOf(other).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), off.getComponent().getClassName());
            assertFalse(off.getBooleanExtra("extra_work_status", true));
        }
    }

    @Test
    public void billPaidWhileOpenStaysPaidWhenThePageIsRebuilt() throws Exception {
        OrderInfo order = new OrderInfo();
        order.orderId = "F2";
        order.orderStatus = 7;
        order.payInfo = new PayInfo();
        Activity trip = Robolectric.buildActivity(Activity.class).setup().get();
        OrderFinishActivity.start(trip, order);
        ActivityController<OrderFinishActivity> page =
                Robolectric.buildActivity(OrderFinishActivity.class, shadowOf(trip).getNextStartedActivity()).setup();
        String paid = page.get().getString(R.string.bill_detail_has_been_paid);
        try (FakeBackend backend = new FakeBackend().reply("/v2/order/getOrderInfo",
                "{\"code\":0,\"data\":{\"orderId\":\"F2\",\"orderStatus\":8,\"payInfo\":{}}}")) {
            WorkMessage settlement = new WorkMessage();
            settlement.type = WorkMessage.TYPE_SETTLEMENT;
            EventBusHolder.getInstance().post(settlement);
            FakeBackend.waitFor(() -> paid.equals(((TextView) page.get().findViewById(R.id.tv_payment_status)).getText().toString()));
            assertEquals(paid, ((TextView) page.get().findViewById(R.id.tv_payment_status)).getText().toString());
        }
        page.recreate();
        assertEquals(paid, ((TextView) page.get().findViewById(R.id.tv_payment_status)).getText().toString());
    }
}

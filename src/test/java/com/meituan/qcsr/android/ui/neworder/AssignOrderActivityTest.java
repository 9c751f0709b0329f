package com.meituan.qcsr.android.ui.neworder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.StandInBackendRule;
import com.meituan.qcsr.android.TestUtil;
import com.meituan.qcsr.android.model.order.AcceptableOrder;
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

/**
 * Orders the backend assigns to the driver (signed in from the launcher, at work) come by push and
 * open the assignment screen, titled 新指派订单 once, which confirms them with the backend and shows
 * no countdown bar. One without a tip that the passenger cancels first has the plain title, which
 * reads once it turns red; the next, with a passenger tip, shows the title once over its reward
 * line, white on the green wave, and opens the trip though each result check answers after 4 s.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AssignOrderActivityTest {

    @Rule
    public StandInBackendRule standIn = new StandInBackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The operator assigns an order with this passenger tip; returns the start of the page its push opens. */
    private Intent assigned(String tip) throws Exception {
        DriverTestSupport.admin("admin/order", "departure=West+Gate&depLat=39.9&depLng=116.4&destination=Airport"
                + "&destLat=39.95&destLng=116.45&dispatchType=ASSIGN&passengerTip=" + tip);
        TestUtil.awaitMain(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AssignOrderActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void assignedOrderIsConfirmedAndOpensTrip() throws Exception {
        BackendStore.Driver driver = standIn.atWork("13812340031");
        shadowOf(app).clearNextStartedActivities();

        Intent cancelled = assigned("");
        DriverTestSupport.admin("admin/order/cancel", "orderId=" + ((AcceptableOrder) cancelled.getParcelableExtra("extra_new_order")).orderId);
        AssignOrderActivity plain = Robolectric.buildActivity(AssignOrderActivity.class, cancelled).setup().get();
        TextView plainTitle = plain.findViewById(R.id.tv_title_normal);
        String failed = plain.getString(R.string.assign_order_timeout);
        TestUtil.awaitMain(() -> failed.contentEquals(plainTitle.getText()));
        assertEquals(1, DriverTestSupport.shownWithText(plain, failed).size());
        assertTrue(DriverTestSupport.contrastOnScreen(plain, plainTitle) >= 4.5);
        assertFalse(plain.findViewById(R.id.pb_countdown).isShown());
        TestUtil.awaitMain(plain::isFinishing);

        DriverTestSupport.admin("admin/delay", "path=v1/order/checkGetOrder&ms=4000");
        AssignOrderActivity next = Robolectric.buildActivity(AssignOrderActivity.class, assigned("5")).setup().get();
        assertEquals(1, DriverTestSupport.shownWithText(next, next.getString(R.string.assign_order_title)).size());
        assertEquals(1, DriverTestSupport.shownWithText(next, next.getString(R.string.assign_order_reward, "5")).size());
        assertTrue(DriverTestSupport.contrastOnScreen(next, next.findViewById(R.id.tv_assign_order_reward)) >= 4.5);
        for (int i = 0; i < 3 && shadowOf(next).peekNextStartedActivity() == null; i++) {
            TestUtil.awaitMain(() -> shadowOf(next).peekNextStartedActivity() != null);
        }
        Intent trip = shadowOf(next).getNextStartedActivity();
        assertEquals(OnRoadActivity.class.getName(), trip.getComponent().getClassName());
        BackendStore.Order order = standIn.store.order(trip.getStringExtra("extra_id"));
        assertEquals(BackendStore.ACCEPTED, order.status);
        assertEquals(driver.id, order.driverId);
    }
}

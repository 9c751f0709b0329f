package com.meituan.qcs.r.android.ui.neworder;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.passport.PassportServerRule;
import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.neworder.assign.AssignOrderActivity;
import com.meituan.qcs.r.android.ui.onroad.activity.NewOnroadActivity;
import com.meituan.qcs.rider.android.MApplication;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static com.meituan.qcs.r.android.ui.DriverTestSupport.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An order the backend assigns to the driver (signed in from the launcher, at work) comes by push:
 * the assigned-order page counts down (its bar fills), the order is accepted and the trip opens;
 * after that trip the next assignment comes the same way. The first carries a passenger tip, which
 * the page shows; the next has none. Each shows the trip's minutes. When the accept fails (no network),
 * the page says so and closes, and no trip opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssignOrderActivityTest {
    @Rule
    public PassportServerRule passport = new PassportServerRule();

    @After
    public void tearDown() {
        DriverBackend.stop();
    }

    /** The operator assigns an order with this passenger tip; the page it opens counts down and opens the trip; returns its id. */
    private static String assigned(BackendStore.Driver driver, String to, String tip) throws Exception {
        DriverTestSupport.admin("admin/order", "departure=West+Gate&depLat=39.9&depLng=116.4&destination=" + to
                + "&destLat=39.95&destLng=116.45&dispatchType=ASSIGN&passengerTip=" + tip);
        AssignOrderActivity page = opened(AssignOrderActivity.class);
        assertNull(page.getSupportActionBar());
        assertEquals(1, DriverTestSupport.shownWithText(page, page.getString(R.string.assign_order_title)).size());
        assertEquals(to, ((TextView) page.findViewById(R.id.tv_end_location)).getText().toString());
        TextView tipLine = page.findViewById(R.id.tv_passenger_tip);
        assertEquals(tip.isEmpty() ? null : page.getString(R.string.order_accept_passenger_tip, tip), tipLine.isShown() ? tipLine.getText().toString() : null);
        // the trip's minutes at the town speed (7 km at 30 km/h); both lines read on the page, the tip lined up with the addresses
        TextView timeLine = page.findViewById(R.id.tv_income_time);
        assertEquals(1, DriverTestSupport.shownWithText(page, page.getString(R.string.order_accept_income_time, "15")).size());
        assertTrue(DriverTestSupport.contrastOnScreen(page, timeLine) >= 4.5);
        if (!tip.isEmpty()) {
            assertTrue(DriverTestSupport.contrastOnScreen(page, tipLine) >= 4.5);
            TextView start = page.findViewById(R.id.tv_start_location);
            assertEquals(DriverTestSupport.onScreen(start).left + start.getPaddingLeft(), DriverTestSupport.onScreen(tipLine).left);
        }
        TextView countdown = page.findViewById(R.id.tv_countdown);
        String twoLeft = page.getString(R.string.assign_order_count_down, 2);
        await(() -> twoLeft.equals(countdown.getText().toString()));
        assertEquals(twoLeft, countdown.getText().toString());
        assertTrue(page.findViewById(R.id.pb_countdown).isShown() && ((ProgressBar) page.findViewById(R.id.pb_countdown)).getProgress() > 0);
        NewOnroadActivity trip = opened(NewOnroadActivity.class);
        String orderId = trip.getIntent().getStringExtra("extra_order_id");
        assertEquals(BackendStore.ACCEPTED, DriverBackend.get().store().order(orderId).status);
        assertEquals(driver.id, DriverBackend.get().store().order(orderId).driverId);
        return orderId;
    }

    @Test
    public void assignedOrdersOpenTheirPageOneTripAfterTheOther() throws Exception {
        BackendStore.Driver driver = DriverTestSupport.atWork(passport, "13900003202");
        String first = assigned(driver, "Airport", "5");
        BackendStore store = DriverBackend.get().store();
        store.arriveAtPassenger(driver, first, 39.9, 116.4);
        store.passengerAboard(driver, first, 39.9, 116.4);
        store.arriveAtDestination(driver, first, 39.95, 116.45);
        store.confirmFees(driver, first, 0, 0, 0, 0);
        String second = assigned(driver, "Mall", "");
        store.arriveAtPassenger(driver, second, 39.9, 116.4);
        store.passengerAboard(driver, second, 39.9, 116.4);
        store.arriveAtDestination(driver, second, 39.95, 116.45);
        store.confirmFees(driver, second, 0, 0, 0, 0);
        // the phone loses its network as the next assignment's page opens: the accept fails, so the page says so and closes, and no trip opens
        DriverTestSupport.admin("admin/order", "departure=West+Gate&depLat=39.9&depLng=116.4&destination=Zoo"
                + "&destLat=39.95&destLng=116.45&dispatchType=ASSIGN");
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        DriverBackend.stop();
        AssignOrderActivity lost = opened(AssignOrderActivity.class);
        await(lost::isFinishing);
        assertTrue(lost.isFinishing());
        assertNull(shadowOf(lost.getApplication()).getNextStartedActivity());
        assertEquals(lost.getString(R.string.order_accept_failed), ShadowToast.getTextOfLatestToast());
    }
}

package com.meituan.qcs.r.android.ui.onroad.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.passport.PassportServerRule;
import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.order.AcceptableOrder;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.bill.CheckBillActivity;
import com.meituan.qcs.r.android.ui.bill.OrderFinishActivity;
import com.meituan.qcs.r.android.ui.home.mainpage.MainActivity;
import com.meituan.qcs.r.android.ui.neworder.acceptable.AcceptableOrderActivity;
import com.meituan.qcs.r.android.ui.onroad.deliver.DeliveringFragment;
import com.meituan.qcs.r.android.ui.onroad.pick.PickFragment;
import com.meituan.qcs.r.android.ui.onroad.wait.WaitFragment;
import com.meituan.qcs.r.android.utils.DateUtils;
import com.meituan.qcs.rider.android.MApplication;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Locale;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static com.meituan.qcs.r.android.ui.DriverTestSupport.opened;
import static com.meituan.qcs.r.android.ui.DriverTestSupport.slide;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A driver signed in from the launcher and at work takes a GRAB order by push (its offer shows the
 * passenger's tip and the trip's minutes) and drags it through pick-up (whose page gives the time
 * to be there by), boarding and arrival; the bill takes the highway and parking fees (one over the
 * limit is refused) and its slide opens the finished-order page with the total; from there the
 * driver works on, and refuses the next offer that comes (with no tip, and no tip line).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TripFlowTest {
    @Rule
    public PassportServerRule passport = new PassportServerRule();

    @After
    public void tearDown() {
        DriverBackend.stop();
    }

    private static Fragment stage(NewOnroadActivity page) {
        return page.getSupportFragmentManager().findFragmentById(R.id.panel_order_info);
    }

    private static EditText fee(CheckBillActivity bill, int fragment) {
        return bill.getSupportFragmentManager().findFragmentById(fragment).getView().findViewById(R.id.et_fee);
    }

    /** The phone's GPS reports the driver here. */
    private static void fix(double lat, double lng) {
        DriverTestSupport.locate(lat, lng);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    @Test
    public void grabbedOrderIsDraggedToTheBillAndSettled() throws Exception {
        BackendStore.Driver driver = DriverTestSupport.atWork(passport, "13900003201");
        BackendStore store = DriverBackend.get().store();
        fix(39.900, 116.400);
        DriverTestSupport.admin("admin/order", "departure=West+Gate&depLat=39.9&depLng=116.4&destination=Airport"
                + "&destLat=39.95&destLng=116.45&dispatchType=GRAB&passengerTip=5");
        AcceptableOrderActivity offer = opened(AcceptableOrderActivity.class);
        String orderId = ((AcceptableOrder) offer.getIntent().getParcelableExtra("extra_new_order")).orderId;
        // the passenger's tip shows on the offer
        assertEquals(1, DriverTestSupport.shownWithText(offer, offer.getString(R.string.order_accept_passenger_tip, "5")).size());
        // with the trip's minutes at the town speed (7 km at 30 km/h), the tip lined up with the other lines
        assertEquals(1, DriverTestSupport.shownWithText(offer, offer.getString(R.string.order_accept_income_time, "15")).size());
        View distance = offer.findViewById(R.id.tv_distance);
        assertEquals(DriverTestSupport.onScreen(distance).left + distance.getPaddingLeft(),
                DriverTestSupport.onScreen(offer.findViewById(R.id.tv_passenger_tip)).left);
        // an overlay with no title bar (司机端) above it
        assertNull(offer.getSupportActionBar());
        assertEquals(15, ((AcceptableOrder) offer.getIntent().getParcelableExtra("extra_new_order")).timeOut);
        // the distance, the addresses, the tip, the trip's minutes and the total distance read on the dimmed page
        for (int text : new int[] {R.id.tv_distance, R.id.tv_start_location, R.id.tv_end_location, R.id.tv_passenger_tip,
                R.id.tv_income_time, R.id.tv_sum_distance}) {
            assertTrue(DriverTestSupport.contrastOnScreen(offer, offer.findViewById(text)) >= 4.5);
        }
        // the accept button takes a finger's touch once the offer's prepare countdown is over
        await(() -> {
            DriverTestSupport.touch(offer, offer.findViewById(R.id.rl_accept_order));
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });

        NewOnroadActivity page = opened(NewOnroadActivity.class);
        await(() -> stage(page) instanceof PickFragment);
        assertEquals(driver.id, store.order(orderId).driverId);
        assertEquals(BackendStore.ACCEPTED, store.order(orderId).status);
        // the pick-up page gives the time by which the backend wants the driver at the departure
        assertEquals(page.getString(R.string.on_road_arrive_time, DateUtils.format(store.order(orderId).arriveDeadline, "HH:mm")),
                ((TextView) stage(page).getView().findViewById(R.id.tv_order_arrive_time)).getText().toString());
        slide(page);
        await(() -> stage(page) instanceof WaitFragment);
        assertEquals(BackendStore.ARRIVED, store.order(orderId).status);
        slide(page);
        await(() -> stage(page) instanceof DeliveringFragment);
        assertEquals(BackendStore.STARTED, store.order(orderId).status);
        fix(39.950, 116.450);
        slide(page);

        CheckBillActivity bill = opened(CheckBillActivity.class);
        assertEquals(BackendStore.FINISHED, store.order(orderId).status);
        double base = store.order(orderId).totalFee();
        TextView total = bill.findViewById(R.id.tv_total_fees);
        await(() -> total.getText().toString().contains(String.format(Locale.US, "%.2f", base)));
        EditText highway = fee(bill, R.id.fragment_highway);
        highway.setText("1234");
        assertEquals("", highway.getText().toString());
        highway.setText("12.5");
        fee(bill, R.id.fragment_parking).setText("5");
        assertTrue(total.getText().toString(), total.getText().toString().contains(String.format(Locale.US, "%.2f", base + 17.5)));
        slide(bill);

        OrderFinishActivity finish = opened(OrderFinishActivity.class);
        String shown = ((TextView) finish.findViewById(R.id.tv_total_fees)).getText().toString();
        assertTrue(shown, shown.contains(String.format(Locale.US, "%.2f", base + 17.5)));
        assertEquals(BackendStore.UNPAID, store.order(orderId).status);
        assertEquals(12.5, store.order(orderId).highwayFee, 0.001);
        assertEquals(base + 17.5, store.order(orderId).totalFee(), 0.001);

        finish.findViewById(R.id.btn_continue_work).performClick();
        opened(MainActivity.class);
        String again = DriverBackend.get().addOrder("Park", 39.92, 116.42, "Zoo", 39.94, 116.44, "GRAB");
        AcceptableOrderActivity next = opened(AcceptableOrderActivity.class);
        assertEquals(again, ((AcceptableOrder) next.getIntent().getParcelableExtra("extra_new_order")).orderId);
        assertFalse(next.findViewById(R.id.tv_passenger_tip).isShown());
        // a touch on 拒绝 refuses this one
        DriverTestSupport.touch(next, next.findViewById(R.id.btn_reject_order));
        await(() -> store.order(again).rejectedBy.contains(driver.id));
        assertTrue(next.isFinishing());
        assertTrue(store.order(again).rejectedBy.contains(driver.id));
        assertNull(store.order(again).driverId);
    }
}

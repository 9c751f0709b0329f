package com.meituan.qcs.r.android.ui.neworder.accaptable;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Button;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.order.AcceptableOrder;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.onroad.OnRoadActivity;
import com.meituan.qcs.r.android.utils.LocationUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The offered-order card: the accept button unlocks after the prepare countdown, and accepting opens the trip. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewOrderActivityTest {

    /** The backend is shared by all tests: leave no driver with a running order. */
    @After
    public void resetBackend() {
        DriverBackend.get().reset();
        RxJavaHooks.reset();
    }

    @Test
    public void acceptOpensTheTrip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DriverTestSupport.signIn(11, "token-new-order");
        BackendStore store = DriverBackend.get().store();
        store.driverFor("token-new-order").workStatus = BackendStore.WORK_ON;
        String orderId = DriverBackend.get().addOrder("West Gate", 39.900, 116.400, "Airport", 39.950, 116.450, "GRAB");

        AcceptableOrder offer = new AcceptableOrder();
        offer.orderId = orderId;
        offer.dispatchId = store.order(orderId).dispatchId;
        offer.departure = "West Gate";
        offer.destination = "Airport";
        offer.srcyLatitude = 39.900;
        offer.srcxLongitude = 116.400;
        offer.destyLatitude = 39.950;
        offer.destxLongitude = 116.450;
        offer.timeOut = 15;
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.905);
        fix.setLongitude(116.405);
        fix.setTime(System.currentTimeMillis());
        LocationUtils.updateLocation(new QcsLocation(fix));
        // the prepare countdown runs on a test clock, so a slow start cannot use it up before the first check
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        Intent intent = NewOrderActivity.createIntent(app, offer);
        NewOrderActivity page = Robolectric.buildActivity(NewOrderActivity.class, intent).setup().get();

        Button accept = page.findViewById(R.id.btn_accept_order);
        assertFalse(accept.isEnabled());
        clock.advanceTimeBy(NewOrderPresenter.PREPARE_SECONDS, TimeUnit.SECONDS);
        await(accept::isEnabled);
        assertTrue(accept.isEnabled());

        accept.performClick();
        await(page::isFinishing);
        assertEquals(BackendStore.ACCEPTED, store.order(orderId).status);
        Intent trip = shadowOf(page).getNextStartedActivity();
        assertEquals(OnRoadActivity.class.getName(), trip.getComponent().getClassName());
        assertEquals(orderId, trip.getStringExtra("extra_order_id"));
    }
}

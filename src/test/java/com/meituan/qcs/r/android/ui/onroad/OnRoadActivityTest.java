package com.meituan.qcs.r.android.ui.onroad;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.bill.CheckBillActivity;
import com.meituan.qcs.r.android.utils.LocationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static com.meituan.qcs.r.android.ui.DriverTestSupport.at;
import static com.meituan.qcs.r.android.ui.DriverTestSupport.slide;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older trip screen loads the order and takes it through pick-up, boarding and arrival to the bill. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnRoadActivityTest {

    private static String title(OnRoadActivity page) {
        return ((TextView) page.findViewById(R.id.tv_title_toolbar)).getText().toString();
    }

    @Test
    public void orderIsDrivenFromPickUpToTheBill() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app's start step that the turn icon view needs
        com.facebook.soloader.SoLoader.setInTestMode();
        Fresco.initialize(app);
        String orderId = DriverTestSupport.acceptedOrder(11, "token-onroad");
        BackendStore store = DriverBackend.get().store();
        LocationUtils.updateLocation(at(39.890, 116.390));

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        OnRoadActivity.launch(home, orderId);
        Intent trip = shadowOf(home).getNextStartedActivity();
        OnRoadActivity page = Robolectric.buildActivity(OnRoadActivity.class, trip).setup().get();
        String toPassenger = app.getString(R.string.on_road_title_to_passenger);
        await(() -> toPassenger.equals(title(page)));
        assertEquals(toPassenger, title(page));

        String waiting = app.getString(R.string.on_road_title_waiting);
        slide(page);
        await(() -> waiting.equals(title(page)));
        assertEquals(waiting, title(page));
        assertEquals(BackendStore.ARRIVED, store.order(orderId).status);

        String driving = app.getString(R.string.on_road_title_driving);
        slide(page);
        await(() -> driving.equals(title(page)));
        assertEquals(driving, title(page));
        assertEquals(BackendStore.STARTED, store.order(orderId).status);

        LocationUtils.updateLocation(at(39.950, 116.450));
        slide(page);
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(BackendStore.FINISHED, store.order(orderId).status);
        Intent bill = shadowOf(page).getNextStartedActivity();
        assertEquals(CheckBillActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals(orderId, bill.getStringExtra("extra_id"));

        // the bill is settled: the trip screen closes
        shadowOf(page).receiveResult(bill, Activity.RESULT_OK, null);
        assertTrue(page.isFinishing());
    }

    @Test
    public void navigationButtonStartsInAppGuidanceAndHiddenScreensAreReportedOnce() throws Exception {
        com.facebook.soloader.SoLoader.setInTestMode();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        String orderId = DriverTestSupport.acceptedOrder(12, "token-onroad-navi");
        LocationUtils.updateLocation(at(39.890, 116.390));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        OnRoadActivity.launch(home, orderId);
        ActivityController<OnRoadActivity> trip = Robolectric.buildActivity(OnRoadActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        OnRoadActivity page = trip.get();
        String waiting = page.getString(R.string.on_road_title_waiting);
        await(() -> page.getString(R.string.on_road_title_to_passenger).equals(title(page)));
        // arriving stops the guidance, so the page waits with no route
        slide(page);
        await(() -> waiting.equals(title(page)));
        Fragment naviScreen = page.getSupportFragmentManager().findFragmentByTag("fragment_3d");
        assertTrue(naviScreen.isHidden());
        // hiding the guidance screen reported its span; stopped, and started and stopped again
        // while hidden, it reports no more
        int navi = DriverTestSupport.reportedSpans();
        assertTrue(navi > 0);
        trip.pause().stop();
        trip.restart().start().stop();
        assertEquals(navi, DriverTestSupport.reportedSpans());
        trip.restart().start().resume();

        page.findViewById(R.id.btn_navigation).performClick();
        await(() -> !naviScreen.isHidden());
        assertFalse(naviScreen.isHidden());

        // hiding the travel panel reported its span; stopping the page afterwards, and starting
        // and stopping it again while the panel is hidden, reports no more
        int reported = ShadowLog.getLogsForTag("travel_info").size();
        assertTrue(reported > 0);
        trip.pause().stop();
        trip.restart().start().stop();
        assertEquals(reported, ShadowLog.getLogsForTag("travel_info").size());
    }
}

package com.meituan.qcsr.android.ui.workbench;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.StandInBackendRule;
import com.meituan.qcsr.android.TestUtil;
import com.meituan.qcsr.android.network.ApiClient;
import com.meituan.qcsr.android.session.UserSession;
import com.meituan.qcsr.android.ui.onroad.OnRoadActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older workbench shows the signed-in driver's clinch rate and, as the city config allows, the dispatch mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WorkbenchBackendStateTest {

    @Rule
    public StandInBackendRule backend = new StandInBackendRule();

    @Test
    public void clinchRateAndDispatchModeComeFromTheBackend() throws Exception {
        DriverBackend.start();
        DriverBackend.get().reset();
        ApiClient.getInstance().reset();
        BackendStore store = DriverBackend.get().store();
        BackendStore.Driver driver = store.addDriver("Zhao", "13700001111");
        store.bindToken("older-token", driver.id);
        driver.workStatus = BackendStore.WORK_ON;
        DriverTestSupport.tripDone(driver);
        store.changeWorkStatus(driver, BackendStore.WORK_OFF, 0, 0);

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        UserSession.getInstance().setToken("older-token");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        TextView rate = activity.findViewById(R.id.tv_deal_success_rate);
        View mode = activity.findViewById(R.id.btn_mode);
        TestUtil.awaitMain(() -> rate.getText().toString().contains("100%") && mode.getVisibility() == View.VISIBLE);
        assertTrue(rate.getText().toString(), rate.getText().toString().contains("100%"));
        assertEquals(View.VISIBLE, mode.getVisibility());
    }

    /**
     * Signed in with an order under way, the driver is asked once to go back to it, however many
     * fixes come; 返回订单 opens its trip, and neither under the trip page nor back at the workbench
     * after the paid trip is the driver asked again.
     */
    @Test
    public void underwayOrderIsOfferedOnceAndNotUnderOrAfterItsTrip() throws Exception {
        BackendStore.Driver driver = backend.store.addDriver("Qian", "13700002222");
        driver.workStatus = BackendStore.WORK_ON;
        String orderId = DriverBackend.get().addOrder("West Gate", 39.90, 116.40, "Airport", 39.95, 116.45, "GRAB");
        backend.store.accept(driver, orderId, null);
        MainActivity workbench = backend.logInFromLauncher(null, "13700002222");
        for (int i = 0; i < 4; i++) {
            statusAtFix();
        }
        String asked = workbench.getString(R.string.workbench_underway_order);
        assertEquals(1, shownWith(asked).size());
        Dialog dialog = shownWith(asked).get(0);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Rect back = DriverTestSupport.onScreen(DriverTestSupport.viewWithText(dialog, workbench.getString(R.string.workbench_back_to_order)));
        DriverTestSupport.drag(dialog.getWindow().getDecorView(), back.centerX(), back.centerY(), 0, 0);
        OnRoadActivity trip = DriverTestSupport.opened(OnRoadActivity.class);
        assertEquals(orderId, trip.getIntent().getStringExtra("extra_id"));
        assertEquals(1, shownWith(asked).size());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(workbench);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(workbench);
        statusAtFix();
        statusAtFix();
        assertEquals(1, shownWith(asked).size());

        backend.store.arriveAtPassenger(driver, orderId, 0, 0);
        backend.store.passengerAboard(driver, orderId, 0, 0);
        backend.store.arriveAtDestination(driver, orderId, 0, 0);
        backend.store.confirmFees(driver, orderId, 0, 0, 0, 0);
        DriverTestSupport.admin("admin/order/pay", "orderId=" + orderId);
        trip.finish();
        Object before = UserSession.getInstance().getRiderStatus();
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(workbench);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(workbench);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(workbench);
        TestUtil.awaitMain(() -> UserSession.getInstance().getRiderStatus() != before);
        statusAtFix();
        assertEquals(1, shownWith(asked).size());
        assertFalse(dialog.isShowing());
    }

    /** The workbench's next location request (one each ten seconds) comes, a fix answers it, and the status it asks for arrives. */
    private void statusAtFix() throws InterruptedException {
        ShadowLocationManager gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        for (int i = 0; i < 12 && gps.getLocationUpdateListeners().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Object before = UserSession.getInstance().getRiderStatus();
        backend.sendFix(39.9, 116.4);
        TestUtil.awaitMain(() -> UserSession.getInstance().getRiderStatus() != before);
        assertTrue(UserSession.getInstance().getRiderStatus() != before);
    }

    private static List<Dialog> shownWith(String text) {
        return ShadowDialog.getShownDialogs().stream()
                .filter(shown -> DriverTestSupport.viewWithText(shown, text) != null).collect(Collectors.toList());
    }
}

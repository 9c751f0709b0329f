package com.meituan.qcsr.android.ui.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.QcsrBackendRule;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.TestUtil;
import com.meituan.qcsr.android.model.rider.RiderStatus;
import com.meituan.qcsr.android.session.UserSession;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The workbench of a logged-in driver: a location fix loads the rider status from the server and
 * fills the workbench; the work switch posts the new status with the position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainActivityTest {

    @Rule
    public QcsrBackendRule backend = new QcsrBackendRule();

    private ShadowLocationManager shadowLocation;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowLocation = shadowOf(locationManager);
        shadowLocation.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        UserSession.getInstance().setToken("app-token");
        Map<String, Object> config = new HashMap<>();
        config.put("openOrderModeSwitch", true);
        backend.answer("common/config/android", config);
        Map<String, Object> driver = new HashMap<>();
        driver.put("name", "Wang");
        driver.put("phone", "13812345678");
        backend.answer("v1/rider/getDriverInfo", driver);
    }

    private static Map<String, Object> status(int workStatus) {
        Map<String, Object> status = new HashMap<>();
        status.put("riderId", "r-7");
        status.put("workStatus", workStatus);
        status.put("orderCount", 12);
        status.put("balance", 345.5);
        status.put("onlineTime", "3小时");
        status.put("clinchRate", "88%");
        status.put("dispatchType", "0");
        return status;
    }

    private void sendFix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        shadowLocation.simulateLocation(fix);
    }

    @Test
    public void locationLoadsRiderStatusAndWorkSwitchGoesOnDuty() throws Exception {
        backend.answer("v1/rider/getRiderStatus", status(RiderStatus.STATE_WORK_OFF));
        backend.answer("v1/rider/changeStatus", null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        sendFix();
        TestUtil.awaitMain(() -> UserSession.getInstance().getRiderStatus() != null
                && activity.findViewById(R.id.btn_work_switch).isEnabled());

        // The status request carried the fix, and the workbench shows the server's figures.
        QcsrBackendRule.Call statusCall = backend.last("v1/rider/getRiderStatus");
        assertEquals("39.9", statusCall.params.get("latitude"));
        assertEquals("r-7", UserSession.getInstance().getRiderId());
        TextView orders = activity.findViewById(R.id.tv_received_order_num);
        assertTrue(orders.getText().toString().contains("12"));
        Button workSwitch = activity.findViewById(R.id.btn_work_switch);
        assertEquals(activity.getString(R.string.workbench_work_on_btn), workSwitch.getText().toString());

        workSwitch.performClick();
        TestUtil.awaitMain(() -> backend.last("v1/rider/changeStatus") != null
                && activity.getString(R.string.workbench_work_off_btn).equals(workSwitch.getText().toString()));
        QcsrBackendRule.Call change = backend.last("v1/rider/changeStatus");
        assertNotNull(change);
        assertEquals("0", change.params.get("workStatus"));
        assertEquals("116.4", change.params.get("longitude"));
        assertEquals(activity.getString(R.string.workbench_work_off_btn), workSwitch.getText().toString());
        assertTrue(UserSession.getInstance().isWorking());
    }

    @Test
    public void accountInAuditShowsStatusPage() throws Exception {
        Map<String, Object> status = status(RiderStatus.STATE_WORK_OFF);
        status.put("auditStatus", 1);
        backend.answer("v1/rider/getRiderStatus", status);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        sendFix();
        TestUtil.awaitMain(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_stub) instanceof AccountStatusWebFragment);

        AccountStatusWebFragment page = (AccountStatusWebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_stub);
        assertNotNull(page);
        assertTrue(page.getUrl(), page.getUrl().contains("account/status") && page.getUrl().contains("auditStatus=1"));
        assertEquals(com.meituan.qcsr.android.model.rider.AccountStatus.AUDITING, UserSession.getInstance().getAccountStatus());
        // the status dialog names the audit, not the off-work state
        assertNotNull(com.meituan.qcs.r.android.ui.DriverTestSupport.viewWithText(org.robolectric.shadows.ShadowDialog.getLatestDialog(),
                activity.getString(R.string.account_status_auditing_toast)));
    }

    @Test
    public void underwayOrderIsOfferedWhenWorking() throws Exception {
        Map<String, Object> status = status(RiderStatus.STATE_WORK_ON);
        status.put("underwayOrderId", "o-77");
        backend.answer("v1/rider/getRiderStatus", status);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        sendFix();
        TestUtil.awaitMain(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent trip = shadowOf(activity).getNextStartedActivity();
        while (trip != null && !trip.getComponent().getClassName().endsWith("OnRoadActivity")) {
            trip = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(trip);
        assertEquals("o-77", trip.getStringExtra("extra_id"));
    }

    @Test
    public void failedStatusRequestShowsRetryPage() throws Exception {
        backend.fail("v1/rider/getRiderStatus", 500, "busy");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        sendFix();
        TestUtil.awaitMain(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_stub) instanceof RetryFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_stub) instanceof RetryFragment);

        // Retry asks again with a new fix once the server answers.
        backend.answer("v1/rider/getRiderStatus", status(RiderStatus.STATE_WORK_OFF));
        activity.findViewById(R.id.btn_load_retry).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        sendFix();
        TestUtil.awaitMain(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_stub) instanceof WorkbenchFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_stub) instanceof WorkbenchFragment);
    }
}

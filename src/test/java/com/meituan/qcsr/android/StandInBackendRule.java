package com.meituan.qcsr.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.passport.PassportServerRule;
import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcsr.android.model.order.AcceptableOrder;
import com.meituan.qcsr.android.network.ApiClient;
import com.meituan.qcsr.android.ui.SplashActivity;
import com.meituan.qcsr.android.ui.login.DynamicLoginActivity;
import com.meituan.qcsr.android.ui.workbench.MainActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Supplier;

/**
 * The older version against the driver backend stand-in, fresh for each test, on a phone that
 * allows location and has GPS on; driver is the backend's first driver, for whom a request with
 * no known token acts.
 */
public class StandInBackendRule extends ExternalResource {
    public BackendStore store;
    public BackendStore.Driver driver;
    private ShadowLocationManager location;

    @Override
    protected void before() {
        DriverBackend.start();
        DriverBackend.get().reset();
        ApiClient.getInstance().reset();
        store = DriverBackend.get().store();
        driver = store.driverFor(null);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * From the launcher with its six permissions granted, as a new driver does: the splash opens
     * the login screen, where this phone signs in with the code sent to it (by voice from the
     * backend with no sign-in stand-in given, else the stand-in's SMS code); returns the workbench
     * that the login opens.
     */
    public MainActivity logInFromLauncher(PassportServerRule passport, String mobile) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Activity login = Robolectric.buildActivity(DynamicLoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(mobile);
        login.findViewById(passport == null ? R.id.tv_get_voice_captcha : R.id.tv_get_sms_captcha).performClick();
        Supplier<String> code = () -> passport == null ? store.voiceCode(mobile) : passport.server.lastCode(mobile);
        TestUtil.awaitMain(() -> code.get() != null && ShadowToast.getLatestToast() != null);
        ((EditText) login.findViewById(R.id.et_captcha)).setText(code.get());
        ((CheckBox) login.findViewById(R.id.cb_user_agreement_reference)).setChecked(true);
        login.findViewById(R.id.btn_login_submit).performClick();
        TestUtil.awaitMain(() -> shadowOf(login).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /**
     * Signs this phone in from the launcher by voice code (see {@link #logInFromLauncher}) and, at a
     * GPS fix, puts its driver to work with a finger's touch on the workbench's switch; returns the driver.
     */
    public BackendStore.Driver atWork(String mobile) throws InterruptedException {
        MainActivity workbench = logInFromLauncher(null, mobile);
        BackendStore.Driver signedIn = store.driverByPhone(mobile);
        sendFix(39.9, 116.4);
        TestUtil.awaitMain(() -> signedIn.pushToken != null && workbench.findViewById(R.id.btn_work_switch).isEnabled());
        com.meituan.qcs.r.android.ui.DriverTestSupport.touch(workbench, workbench.findViewById(R.id.btn_work_switch));
        TestUtil.awaitMain(() -> signedIn.workStatus == BackendStore.WORK_ON);
        return signedIn;
    }

    /**
     * The workbench acts for the driver of this phone, not the first driver: the drawer shows the
     * phone, and going to work, the push token and an offered order are that driver's.
     */
    public void assertActsFor(MainActivity workbench, String mobile) throws InterruptedException {
        BackendStore.Driver signedIn = store.driverByPhone(mobile);
        assertNotEquals(driver.id, signedIn.id);
        TextView phone = workbench.findViewById(R.id.tv_user_phone);
        View work = workbench.findViewById(R.id.btn_work_switch);
        sendFix(39.9, 116.4);
        TestUtil.awaitMain(() -> mobile.contentEquals(phone.getText()) && work.isEnabled());
        assertEquals(mobile, phone.getText().toString());
        work.performClick();
        TestUtil.awaitMain(() -> signedIn.workStatus == BackendStore.WORK_ON && signedIn.pushToken != null);
        assertEquals(BackendStore.WORK_ON, signedIn.workStatus);
        assertNotNull(signedIn.pushToken);
        assertNull(driver.pushToken);

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        String orderId = DriverBackend.get().addOrder("West Gate", 39.90, 116.40, "Airport", 39.95, 116.45, "GRAB");
        TestUtil.awaitMain(() -> shadowOf(app).peekNextStartedActivity() != null);
        AcceptableOrder offer = shadowOf(app).getNextStartedActivity().getParcelableExtra("extra_new_order");
        assertEquals(orderId, offer.orderId);
    }

    /** A GPS fix arrives. */
    public void sendFix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        location.simulateLocation(fix);
    }
}

package com.meituan.qcs.r.android.ui.workbench;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.onroad.OnRoadActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The workbench home finds the driver's underway order after a location fix and offers to continue it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WorkbenchRecoverOrderTest {

    /** The backend is shared by all tests: leave no driver with a running order. */
    @After
    public void resetBackend() {
        DriverBackend.get().reset();
    }

    @Test
    public void underwayOrderIsContinuedOnTheTripScreen() throws Exception {
        String orderId = DriverTestSupport.acceptedOrder(12, "token-recover");
        MainActivity home = openHomeAndDeliverAFix();

        await(() -> MainActivity.getDialogQueue(home).isQueued(DialogQueue.DialogTag.CONTINUE_ORDER));
        assertTrue(MainActivity.getDialogQueue(home).isQueued(DialogQueue.DialogTag.CONTINUE_ORDER));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent trip = shadowOf(home).getNextStartedActivity();
        assertEquals(OnRoadActivity.class.getName(), trip.getComponent().getClassName());
        assertEquals(orderId, trip.getStringExtra("extra_order_id"));
    }

    @Test
    public void bannedDriverSeesTheAccountPageUnderItsPlaceholder() throws Exception {
        DriverTestSupport.signIn(13, "token-banned").banStatus = 1;
        MainActivity home = openHomeAndDeliverAFix();

        await(() -> home.getSupportFragmentManager().findFragmentByTag("fragment_account") instanceof AccountStatusWebFragment
                && home.getSupportFragmentManager().findFragmentByTag("fragment_account").getView() != null);
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View top = ((android.view.ViewGroup) home.getSupportFragmentManager().findFragmentByTag("fragment_account").getView()).getChildAt(0);
        assertTrue(top instanceof StatusBarPlaceholderView);
        assertEquals(home.getResources().getDimensionPixelSize(R.dimen.actionBarMinHeight), top.getLayoutParams().height);
    }

    /** Opens the signed-in driver's home, as the app does, and hands it one GPS fix. */
    private static MainActivity openHomeAndDeliverAFix() {
        Application app = RuntimeEnvironment.getApplication();
        // the drawer's avatar view needs the image pipeline that the app starts
        if (!Fresco.hasBeenInitialized()) {
            com.facebook.soloader.SoLoader.setInTestMode();
            Fresco.initialize(app);
        }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.905);
        fix.setLongitude(116.405);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        return home;
    }
}

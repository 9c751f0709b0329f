package com.meituan.qcsr.android.ui.workbench;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.TestUtil;
import com.meituan.qcsr.android.network.ApiClient;
import com.meituan.qcsr.android.session.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older workbench shows the signed-in driver's clinch rate and, as the city config allows, the dispatch mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WorkbenchBackendStateTest {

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
}

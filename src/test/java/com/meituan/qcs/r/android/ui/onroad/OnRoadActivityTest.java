package com.meituan.qcs.r.android.ui.onroad;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.bill.CheckBillActivity;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.qcs.r.android.widget.SlideBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older trip screen loads the order and takes it through pick-up, boarding and arrival to the bill. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnRoadActivityTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    private static QcsLocation at(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        return new QcsLocation(l);
    }

    private static String title(OnRoadActivity page) {
        return ((TextView) page.findViewById(R.id.tv_title_toolbar)).getText().toString();
    }

    /** What the bar does when the driver slides it to the end. */
    private static void slide(OnRoadActivity page) throws Exception {
        SlideBar bar = page.findViewById(R.id.unlock_bar);
        Field listener = SlideBar.class.getDeclaredField("unlockListener");
        listener.setAccessible(true);
        ((SlideBar.OnUnlockListener) listener.get(bar)).onUnlock();
    }

    @Test
    public void orderIsDrivenFromPickUpToTheBill() throws Exception {
        DriverBackend.start();
        DriverBackend.get().reset();
        Application app = RuntimeEnvironment.getApplication();
        // the app's start step that the turn icon view needs
        com.facebook.soloader.SoLoader.setInTestMode();
        Fresco.initialize(app);
        User user = new User();
        user.id = 11;
        user.token = "token-onroad";
        UserCenter.getInstance(app).setUser(user);
        BackendStore store = DriverBackend.get().store();
        BackendStore.Driver driver = store.driverFor("token-onroad");
        driver.workStatus = BackendStore.WORK_ON;
        String orderId = DriverBackend.get().addOrder("West Gate", 39.900, 116.400, "Airport", 39.950, 116.450, "GRAB");
        store.accept(driver, orderId, null);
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
}

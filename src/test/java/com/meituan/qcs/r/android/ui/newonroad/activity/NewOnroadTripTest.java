package com.meituan.qcs.r.android.ui.newonroad.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.android.navi.NaviConfig;
import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.bill.CheckBillActivity;
import com.meituan.qcs.r.android.ui.home.mainpage.MainActivity;
import com.meituan.qcs.r.android.ui.newonroad.deliver.DeliveringFragment;
import com.meituan.qcs.r.android.ui.newonroad.pick.PickFragment;
import com.meituan.qcs.r.android.ui.newonroad.wait.WaitFragment;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.qcs.r.android.widget.SlideBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** startOnroad opens the trip container, whose stage panels take the order from pick-up to the bill. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewOnroadTripTest {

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

    private static Fragment stage(NewOnroadActivity page) {
        return page.getSupportFragmentManager().findFragmentById(R.id.panel_order_info);
    }

    /** What the bar does when the driver slides it to the end. */
    private static void slide(NewOnroadActivity page) throws Exception {
        SlideBar bar = page.findViewById(R.id.unlock_bar);
        Field listener = SlideBar.class.getDeclaredField("unlockListener");
        listener.setAccessible(true);
        ((SlideBar.OnUnlockListener) listener.get(bar)).onUnlock();
    }

    @Test
    public void startedTripGoesFromPickUpToTheBill() throws Exception {
        DriverBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        // the app's start step sets up the image loader the turn icon uses
        com.facebook.drawee.backends.pipeline.Fresco.initialize(app);
        User user = new User();
        user.id = 9;
        user.token = "token-newonroad";
        UserCenter.getInstance(app).setUser(user);
        BackendStore store = DriverBackend.get().store();
        BackendStore.Driver driver = store.driverFor("token-newonroad");
        driver.workStatus = BackendStore.WORK_ON;
        String orderId = DriverBackend.get().addOrder("West Gate", 39.900, 116.400, "Airport", 39.950, 116.450, "GRAB");
        store.accept(driver, orderId, null);
        NaviConfig.init(true);
        LocationUtils.updateLocation(at(39.900, 116.400));

        NewOnroadActivity.startOnroad(app, orderId);
        // the home screen is started under the trip screen
        Intent trip = shadowOf(app).getNextStartedActivity();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(NewOnroadActivity.class.getName(), trip.getComponent().getClassName());
        NewOnroadActivity page = Robolectric.buildActivity(NewOnroadActivity.class, trip).setup().get();
        await(() -> stage(page) instanceof PickFragment);
        assertTrue(stage(page) instanceof PickFragment);

        // arriving at the pick-up point asks for a confirmation first
        slide(page);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_submit).performClick();
        await(() -> stage(page) instanceof WaitFragment);
        assertEquals(BackendStore.ARRIVED, store.order(orderId).status);

        slide(page);
        await(() -> stage(page) instanceof DeliveringFragment);
        assertEquals(BackendStore.STARTED, store.order(orderId).status);

        LocationUtils.updateLocation(at(39.950, 116.450));
        slide(page);
        await(page::isFinishing);
        assertEquals(BackendStore.FINISHED, store.order(orderId).status);
        Intent bill = shadowOf(page).getNextStartedActivity();
        assertEquals(CheckBillActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals(orderId, bill.getStringExtra("extra_id"));
    }
}

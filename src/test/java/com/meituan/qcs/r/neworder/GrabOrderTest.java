package com.meituan.qcs.r.neworder;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.android.navi.FactoryNaviSDKSwitcher;
import com.meituan.qcs.android.navi.NaviSdkConfig;
import com.meituan.qcs.android.navi.base.entry.NaviViewOptions;
import com.meituan.qcs.android.navi.tencent.TencentNaviFactory;
import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;
import com.meituan.qcs.r.module.testing.FakeBackend;
import com.meituan.qcs.r.navigation.NaviOverlays;
import com.meituan.qcs.r.neworder.grab.GrabOrderActivity;
import com.meituan.qcs.r.neworder.lbs.LbsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The grab page shows a new order and, after the prepare countdown, takes it on the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GrabOrderTest {

    @After
    public void tearDown() {
        DriverBackend.stop();
    }

    /** A driver at work offered a new order from Home to Work: the grab page of it. */
    private static GrabOrderActivity offer(BackendStore store, BackendStore.Driver driver, String orderId) {
        return Robolectric.buildActivity(GrabOrderActivity.class, offerIntent(store, driver, orderId, "Home")).setup().get();
    }

    /** A driver at work offered a new order from the departure to Work: the intent of its grab page. */
    private static Intent offerIntent(BackendStore store, BackendStore.Driver driver, String orderId, String departure) {
        store.changeWorkStatus(driver, BackendStore.WORK_ON, 39.899, 116.400);
        NaviSdkConfig.setNaviSDKSwitcher(new FactoryNaviSDKSwitcher(new TencentNaviFactory(), new NaviViewOptions().setAgreePrivacy(true)));

        AcceptableOrder order = new AcceptableOrder();
        order.orderId = orderId;
        order.departure = departure;
        order.destination = "Work";
        order.srcLatitude = 39.900;
        order.srcLongitude = 116.400;
        order.destLatitude = 39.910;
        order.destLongitude = 116.400;
        order.distance = 120;
        order.orderDistance = 1113;
        order.timeOut = 30;
        return GrabOrderActivity.buildIntent(RuntimeEnvironment.getApplication(), order, false);
    }

    @Test
    public void driverTakesTheOrderAndThePageCloses() throws Exception {
        DriverBackend.start();
        BackendStore store = DriverBackend.get().store();
        BackendStore.Driver driver = store.driverFor(null);
        String orderId = DriverBackend.get().addOrder("Home", 39.900, 116.400, "Work", 39.910, 116.400, "GRAB");
        takeShownOrder(offer(store, driver, orderId), store, driver, "Home", orderId);
    }

    /** The page shows the order from its departure; taking it accepts it for the driver and opens its trip. */
    private static void takeShownOrder(GrabOrderActivity page, BackendStore store, BackendStore.Driver driver,
                                       String departure, String orderId) throws Exception {
        assertEquals(departure, ((TextView) page.findViewById(R.id.tv_start_location)).getText().toString());
        final View take = page.findViewById(R.id.btn_take_order);
        FakeBackend.waitFor(() -> take.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, take.getVisibility());

        take.performClick();
        FakeBackend.waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals(BackendStore.ACCEPTED, store.order(orderId).status);
        assertEquals(driver.id, store.order(orderId).driverId);
        assertEquals(orderId, TripScreen.openedFrom(page));
    }

    @Test
    public void aNewOrderWhileThePageIsOnTopIsShownAndTaken() throws Exception {
        DriverBackend.start();
        BackendStore store = DriverBackend.get().store();
        BackendStore.Driver driver = store.driverFor(null);
        String first = DriverBackend.get().addOrder("Home", 39.900, 116.400, "Work", 39.910, 116.400, "GRAB");
        String second = DriverBackend.get().addOrder("Station", 39.900, 116.400, "Work", 39.910, 116.400, "GRAB");
        ActivityController<GrabOrderActivity> grab = Robolectric.buildActivity(GrabOrderActivity.class, offerIntent(store, driver, first, "Home")).setup();
        Field lbs = GrabOrderActivity.class.getDeclaredField("lbsManager");
        lbs.setAccessible(true);
        NaviOverlays firstMarkers = ((LbsHelper) lbs.get(grab.get())).getNaviAide(false).getOverlays();
        assertTrue(firstMarkers.size() > 0);
        grab.newIntent(offerIntent(store, driver, second, "Station"));
        assertEquals(0, firstMarkers.size());
        shadowOf(Looper.getMainLooper()).idle();

        takeShownOrder(grab.get(), store, driver, "Station", second);
    }

    @Test
    public void orderTakenByAnotherDriverShowsTheFailureAndNoTrip() throws Exception {
        DriverBackend.start();
        BackendStore store = DriverBackend.get().store();
        String orderId = DriverBackend.get().addOrder("Home", 39.900, 116.400, "Work", 39.910, 116.400, "GRAB");
        BackendStore.Driver other = store.addDriver("Other", "13800000001");
        store.changeWorkStatus(other, BackendStore.WORK_ON, 39.899, 116.400);
        store.accept(other, orderId, null);
        final GrabOrderActivity page = offer(store, store.driverFor(null), orderId);

        final View take = page.findViewById(R.id.btn_take_order);
        FakeBackend.waitFor(() -> take.getVisibility() == View.VISIBLE);
        take.performClick();
        final View failed = page.findViewById(R.id.panel_take_order_failed);
        FakeBackend.waitFor(() -> failed.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertNull(TripScreen.openedFrom(page));
    }
}

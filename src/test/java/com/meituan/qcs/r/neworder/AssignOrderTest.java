package com.meituan.qcs.r.neworder;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.meituan.qcs.android.navi.FactoryNaviSDKSwitcher;
import com.meituan.qcs.android.navi.NaviSdkConfig;
import com.meituan.qcs.android.navi.base.entry.NaviViewOptions;
import com.meituan.qcs.android.navi.tencent.TencentNaviFactory;
import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;
import com.meituan.qcs.r.module.order.going.OnGoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.module.testing.FakeBackend;
import com.meituan.qcs.r.neworder.assign.AssignOrderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An assigned order: the page takes it on the backend, shows it, and after the set-out countdown
 * closes with the order as the driver's going order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AssignOrderTest {

    @After
    public void tearDown() {
        DriverBackend.stop();
    }

    @Test
    public void assignedOrderBecomesTheGoingOrderAfterTheCountdown() throws Exception {
        DriverBackend.start();
        BackendStore store = DriverBackend.get().store();
        BackendStore.Driver driver = store.driverFor(null);
        store.changeWorkStatus(driver, BackendStore.WORK_ON, 39.899, 116.400);
        String orderId = DriverBackend.get().addOrder("Home", 39.900, 116.400, "Work", 39.910, 116.400, "ASSIGN");
        NaviSdkConfig.setNaviSDKSwitcher(new FactoryNaviSDKSwitcher(new TencentNaviFactory(), new NaviViewOptions().setAgreePrivacy(true)));

        AcceptableOrder order = new AcceptableOrder();
        order.orderId = orderId;
        order.departure = "Home";
        order.destination = "Work";
        order.srcLatitude = 39.900;
        order.srcLongitude = 116.400;
        order.distance = 120;
        order.duration = 90;
        Intent intent = AssignOrderActivity.createIntent(RuntimeEnvironment.getApplication(), order);
        final AssignOrderActivity page = Robolectric.buildActivity(AssignOrderActivity.class, intent).setup().get();

        TextView start = (TextView) page.getSupportFragmentManager().findFragmentByTag("tag_new_order_fragment")
                .getView().findViewById(R.id.tv_start_location);
        assertEquals("Home", start.getText().toString());
        FakeBackend.waitFor(() -> store.order(orderId).status == BackendStore.ACCEPTED && page.isFinishing());
        assertEquals(driver.id, store.order(orderId).driverId);
        assertNotNull(OnGoingOrderManager.getInstance().getOrder(OrderType.TYPE_ON_GOING));
        assertEquals(orderId, OnGoingOrderManager.getInstance().getOrder(OrderType.TYPE_ON_GOING).getOrderId());
        assertTrue(page.isFinishing());        assertEquals(orderId, TripScreen.openedFrom(page));
    }

    @Test
    public void countdownShowsThreeFirstAndComingBackToThePageOpensTheTripOnce() throws Exception {
        DriverBackend.start();
        BackendStore store = DriverBackend.get().store();
        store.changeWorkStatus(store.driverFor(null), BackendStore.WORK_ON, 39.899, 116.400);
        String orderId = DriverBackend.get().addOrder("Home", 39.900, 116.400, "Work", 39.910, 116.400, "ASSIGN");
        NaviSdkConfig.setNaviSDKSwitcher(new FactoryNaviSDKSwitcher(new TencentNaviFactory(), new NaviViewOptions().setAgreePrivacy(true)));
        AcceptableOrder order = new AcceptableOrder();
        order.orderId = orderId;
        order.departure = "Home";
        order.destination = "Work";
        order.srcLatitude = 39.900;
        order.srcLongitude = 116.400;
        // Frames run only as the test's clock moves, so the countdown plays over the test's waits.
        ShadowChoreographer.setPaused(true);
        ActivityController<AssignOrderActivity> controller = Robolectric.buildActivity(AssignOrderActivity.class,
                AssignOrderActivity.createIntent(RuntimeEnvironment.getApplication(), order)).setup();
        final AssignOrderActivity page = controller.get();
        TextView countDown = (TextView) page.findViewById(R.id.tv_count_down);
        assertEquals("3", countDown.getText().toString());

        // The driver leaves the page for a moment and comes back during the countdown.
        controller.pause().stop().restart().start().resume();
        FakeBackend.waitFor(page::isFinishing);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        int trips = 0;
        while (TripScreen.openedFrom(page) != null) {
            trips++;
        }
        assertEquals(1, trips);
    }
}

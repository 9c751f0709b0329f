package com.meituan.qcs.r.android.ui.onroad.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.meituan.qcs.android.navi.NaviConfig;
import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.bill.CheckBillActivity;
import com.meituan.qcs.r.android.ui.home.mainpage.OrderDetailNavigator;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.onroad.deliver.DeliveringFragment;
import com.meituan.qcs.r.android.ui.onroad.pick.PickFragment;
import com.meituan.qcs.r.android.ui.onroad.wait.WaitFragment;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.qcs.r.module.widgets.SlideBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static com.meituan.qcs.r.android.ui.DriverTestSupport.at;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An accepted order opens the trip screen, which takes it through pick-up, boarding and arrival to the bill. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TripFlowTest {

    private static Fragment stage(NewOnroadActivity page) {
        return page.getSupportFragmentManager().findFragmentById(R.id.panel_order_info);
    }

    /** What the bar does when the driver slides it to the end. */
    static void slide(NewOnroadActivity page) throws Exception {
        SlideBar bar = page.findViewById(R.id.unlock_bar);
        Field listener = SlideBar.class.getDeclaredField("unlockListener");
        listener.setAccessible(true);
        ((SlideBar.UnlockListener) listener.get(bar)).onUnlock();
    }

    @Test
    public void acceptedOrderIsDrivenToTheBill() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String orderId = DriverTestSupport.acceptedOrder(9, "token-trip");
        BackendStore store = DriverBackend.get().store();
        // the page is opened directly, so the app's start step that picks the navigation SDK runs here
        NaviConfig.init(true);
        LocationUtils.updateLocation(at(39.900, 116.400));

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(OrderDetailNavigator.open(home, orderId, null));
        Intent trip = shadowOf(home).getNextStartedActivity();
        NewOnroadActivity page = Robolectric.buildActivity(NewOnroadActivity.class, trip).setup().get();
        await(() -> stage(page) instanceof PickFragment);
        assertTrue(stage(page) instanceof PickFragment);

        slide(page);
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

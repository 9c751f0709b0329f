package com.meituan.qcs.r.android.ui.newonroad.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.qcs.android.navi.NaviConfig;
import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.bill.CheckBillActivity;
import com.meituan.qcs.r.android.ui.home.mainpage.MainActivity;
import com.meituan.qcs.r.android.ui.newonroad.deliver.DeliveringFragment;
import com.meituan.qcs.r.android.ui.newonroad.fragments.MapFragment;
import com.meituan.qcs.r.android.ui.newonroad.pick.PickFragment;
import com.meituan.qcs.r.android.ui.newonroad.wait.WaitFragment;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.tencent.tencentmap.mapsdk.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static com.meituan.qcs.r.android.ui.DriverTestSupport.at;
import static com.meituan.qcs.r.android.ui.DriverTestSupport.slide;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** startOnroad opens the trip container, whose stage panels take the order from pick-up to the bill. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewOnroadTripTest {

    private static Fragment stage(NewOnroadActivity page) {
        return page.getSupportFragmentManager().findFragmentById(R.id.panel_order_info);
    }

    @Test
    public void startedTripGoesFromPickUpToTheBill() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app's start step sets up the image loader the turn icon uses
        com.facebook.drawee.backends.pipeline.Fresco.initialize(app);
        String orderId = DriverTestSupport.acceptedOrder(9, "token-newonroad");
        BackendStore store = DriverBackend.get().store();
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

    @Test
    public void mapPanelBuildsAFreshMapWhenItsViewIsMadeAgain() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MapFragment map = new MapFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, map).commitNow();
        MapView first = map.getMapView();

        // covered by another panel on the back stack, then uncovered: the view is made again
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        host.getSupportFragmentManager().popBackStackImmediate();

        assertNotSame(first, map.getMapView());
        assertSame(map.getView(), map.getMapView());
        assertSame(map.getMapView().getMap(), map.getMap());
    }
}

package com.meituan.qcsr.android.ui.onroad;

import android.content.Intent;

import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.TestUtil;
import com.meituan.qcsr.android.network.ApiClient;
import com.meituan.qcsr.android.ui.bill.CheckBillActivity;
import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older version's trip screen takes an accepted order to the bill against the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OnRoadBackendTripTest {

    @Test
    public void slidingThroughTheTripEndsItAndOpensTheBill() throws Exception {
        DriverBackend.start();
        DriverBackend backend = DriverBackend.get();
        backend.reset();
        ApiClient.getInstance().reset();
        BackendStore store = backend.store();
        BackendStore.Driver driver = store.driverFor(null);
        store.changeWorkStatus(driver, BackendStore.WORK_ON, 39.9, 116.4);
        String id = backend.addOrder("West Gate", 39.9, 116.3, "Airport", 40.1, 116.6, "GRAB");
        store.offerOrders(driver);
        store.accept(driver, id, null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnRoadActivity.class);
        intent.putExtra("extra_id", id);
        OnRoadActivity activity = Robolectric.buildActivity(OnRoadActivity.class, intent).setup().get();
        TestUtil.awaitMain(() -> "West Gate".contentEquals(activity.descriptionView.getText()));
        assertEquals("West Gate", activity.descriptionView.getText().toString());

        TestUtil.swipeRight(activity.slideBar);
        TestUtil.awaitMain(() -> store.order(id).status == BackendStore.ARRIVED
                && activity.orderInfo.orderStatus == BackendStore.ARRIVED);
        TestUtil.swipeRight(activity.slideBar);
        TestUtil.awaitMain(() -> "Airport".contentEquals(activity.descriptionView.getText()));
        assertEquals(BackendStore.STARTED, store.order(id).status);
        TestUtil.swipeRight(activity.slideBar);
        TestUtil.awaitMain(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        assertEquals(BackendStore.FINISHED, store.order(id).status);
        Intent bill = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CheckBillActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals(id, bill.getStringExtra("order_id"));
    }
}

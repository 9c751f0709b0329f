package com.meituan.qcsr.android.push;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.TestUtil;
import com.meituan.qcsr.android.model.order.AcceptableOrder;
import com.meituan.qcsr.android.model.workbench.WorkMessage;
import com.meituan.qcsr.android.network.ApiClient;
import com.meituan.qcsr.android.session.UserSession;
import com.meituan.qcsr.android.ui.neworder.accaptable.NewOrderActivity;
import com.meituan.qcsr.android.ui.neworder.assign.AssignOrderActivity;
import com.meituan.qcsr.android.ui.workbench.MainActivity;
import com.meituan.qcsr.android.util.EventBusHelper;

import com.squareup.otto.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older version gets the backend's order events through the push server: its workbench
 * connects the push channel, PushReceiver registers the token, and each event comes back to
 * PushReceiver by broadcast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PushFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A signed-in driver opens the workbench (which registers the push token) and goes to work. */
    private ActivityController<MainActivity> atWork(BackendStore.Driver[] driverOut) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DriverBackend.start();
        DriverBackend.get().reset();
        ApiClient.getInstance().reset();
        UserSession.getInstance().setToken("token-older-push");
        BackendStore.Driver driver = DriverBackend.get().store().driverFor("token-older-push");
        driverOut[0] = driver;

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity workbench = controller.get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        TestUtil.awaitMain(() -> driver.pushToken != null && workbench.findViewById(R.id.btn_work_switch).isEnabled());
        assertNotNull(driver.pushToken);
        workbench.findViewById(R.id.btn_work_switch).performClick();
        TestUtil.awaitMain(() -> driver.workStatus == BackendStore.WORK_ON);
        assertEquals(BackendStore.WORK_ON, driver.workStatus);
        return controller;
    }

    private Intent nextStarted() throws Exception {
        TestUtil.awaitMain(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test
    public void offersOpenOneAfterTheOther() throws Exception {
        atWork(new BackendStore.Driver[1]);

        DriverBackend.get().addOrder("West Gate", 39.90, 116.40, "Airport", 39.95, 116.45, "GRAB");
        Intent grab = nextStarted();
        assertEquals(NewOrderActivity.class.getName(), grab.getComponent().getClassName());
        AcceptableOrder first = grab.getParcelableExtra("extra_new_order");
        assertEquals("West Gate", first.departure);
        assertEquals(15000, first.getOrderValidTime());
        Robolectric.buildActivity(NewOrderActivity.class, grab).setup().get().finish();

        String second = DriverBackend.get().addOrder("Station", 39.91, 116.41, "Mall", 39.96, 116.46, "ASSIGN");
        Intent assign = nextStarted();
        assertEquals(AssignOrderActivity.class.getName(), assign.getComponent().getClassName());
        assertEquals(second, ((AcceptableOrder) assign.getParcelableExtra("extra_new_order")).orderId);
    }

    @Test
    public void cancelInTheBackgroundIsNotified() throws Exception {
        BackendStore.Driver[] driver = new BackendStore.Driver[1];
        ActivityController<MainActivity> workbench = atWork(driver);
        BackendStore store = DriverBackend.get().store();
        String orderId = DriverBackend.get().addOrder("West Gate", 39.90, 116.40, "Airport", 39.95, 116.45, "GRAB");
        nextStarted();
        store.accept(driver[0], orderId, null);
        workbench.pause().stop();

        DriverBackend.get().cancelOrder(orderId, true);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestUtil.awaitMain(() -> shadowOf(manager).size() > 0);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("com.meituan.qcsr.android.push.action.CANCEL_ORDER",
                shadowOf(notification.contentIntent).getSavedIntent().getAction());
    }

    /** Collects the work messages posted on the app's event bus. */
    public static final class Messages {
        final List<WorkMessage> received = new ArrayList<>();

        @Subscribe
        public void onMessage(WorkMessage message) {
            received.add(message);
        }
    }

    @Test
    public void paymentComesAsSettlementMessage() throws Exception {
        BackendStore.Driver[] driver = new BackendStore.Driver[1];
        atWork(driver);
        BackendStore store = DriverBackend.get().store();
        String orderId = DriverBackend.get().addOrder("West Gate", 39.90, 116.40, "Airport", 39.95, 116.45, "GRAB");
        nextStarted();
        store.accept(driver[0], orderId, null);
        store.arriveAtPassenger(driver[0], orderId, 39.90, 116.40);
        store.passengerAboard(driver[0], orderId, 39.90, 116.40);
        store.arriveAtDestination(driver[0], orderId, 39.95, 116.45);
        store.confirmFees(driver[0], orderId, 0, 0, 0, 0);
        Messages messages = new Messages();
        EventBusHelper.getInstance().register(messages);
        try {
            com.meituan.qcs.r.android.ui.DriverTestSupport.admin("admin/order/pay", "orderId=" + orderId);
            TestUtil.awaitMain(() -> !messages.received.isEmpty());
        } finally {
            EventBusHelper.getInstance().unregister(messages);
        }
        assertEquals(1, messages.received.size());
        assertEquals(WorkMessage.TYPE_SETTLEMENT, messages.received.get(0).type);
        assertTrue(messages.received.get(0).content.contains(orderId));
    }
}

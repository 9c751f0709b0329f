package com.meituan.qcs.r.android.order;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.meituan.passport.PassportServerRule;
import com.meituan.passport.UserCenter;
import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.home.mainpage.MainActivity;
import com.meituan.qcs.rider.android.MApplication;

import java.util.concurrent.locks.LockSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import qcs.safety.android.scene.detect.facade.SafetySceneDetector;
import qcs.safety.android.sensor.collector.QssService;
import qcs.safety.android.sensor.collector.SensorCollectorManager;

/**
 * From the launcher: the driver who signed in goes to work and takes trips by push. On each trip
 * the phone held to the ear (proximity near) is reported to the backend as his scene with the
 * trip's order id, and the motion sensors run; a cancelled trip is watched no longer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TripSafetySceneTest {
    @Rule
    public PassportServerRule passport = new PassportServerRule();

    private SensorManager sensors;

    /**
     * One reading at a time, as readings come apart in time: the collector dispatches them on a pool
     * of threads and each dispatch reads back the last one kept, so the next is sent once this one
     * is kept and dispatched.
     */
    private void send(Sensor sensor, float... values) {
        SensorEvent event = SensorEventBuilder.newBuilder().setSensor(sensor)
                .setTimestamp(System.nanoTime()).setValues(values).build();
        shadowOf(sensors).sendSensorEventToListeners(event);
        for (int i = 0; i < 50 && SensorCollectorManager.getInstance().getLastEvent(sensor.getType()) != event; i++) {
            LockSupport.parkNanos(10_000_000);
        }
        LockSupport.parkNanos(10_000_000); // the dispatch that reads it back ends
    }

    @Test
    public void tripsAtWorkAreWatchedUntilCancelled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(proximity).setMaximumRange(5f);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(proximity);
        shadowOf(sensors).addSensor(accelerometer);
        // The host binds the sensor collector service (a local bound service) to whoever asks.
        Intent bindIntent = new Intent(app, QssService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bindIntent,
                new ComponentName(app, QssService.class), Robolectric.setupService(QssService.class).onBind(bindIntent));

        MainActivity home = DriverTestSupport.logInFromLauncher(passport, "13900003434");
        home.findViewById(R.id.btn_switch_work_status).performClick();
        BackendStore.Driver driver = DriverBackend.get().store().driverFor(UserCenter.getInstance(app).getToken());
        await(() -> driver.workStatus == BackendStore.WORK_ON);
        DriverTestSupport.runOnRoadService(null);
        SafetySceneDetector detector = SafetySceneDetector.getInstance();

        for (int trip = 0; trip < 2; trip++) {
            String orderId = DriverTestSupport.acceptOrderByPush();
            await(() -> orderId.equals(detector.getOrderId()));
            // The sensor reads far (as a real one does when registered), then the phone goes to the ear.
            int reported = trip;
            await(() -> {
                send(proximity, 5f);
                send(proximity, 0f);
                return driver.scenes.size() > reported;
            });
            assertEquals(orderId, driver.scenes.get(trip)[0]);
            assertEquals("PhoneStateResult{value=1}", driver.scenes.get(trip)[2]);

            // The passenger cancels: the push brings the notice; the phone at the ear again goes unreported.
            DriverTestSupport.admin("admin/order/cancel", "orderId=" + orderId + "&byService=1");
            await(() -> detector.getOrderId() == null);
            assertNull(detector.getOrderId());
            send(proximity, 5f);
            send(proximity, 0f);
            // The notice brings the home back with the cancel dialog; the driver keeps working.
            home.onNewIntent(shadowOf(app).getNextStartedActivity());
            DriverTestSupport.viewWithText(ShadowDialog.getLatestDialog(), home.getString(R.string.cancel_order_continue_work)).performClick();
        }
        send(accelerometer, 0.1f, 9.8f, 0.2f);
        await(() -> SensorCollectorManager.getInstance().getLastEvent(Sensor.TYPE_ACCELEROMETER) != null);
        assertNotNull(SensorCollectorManager.getInstance().getLastEvent(Sensor.TYPE_ACCELEROMETER));
        assertEquals(2, driver.scenes.size());
    }
}

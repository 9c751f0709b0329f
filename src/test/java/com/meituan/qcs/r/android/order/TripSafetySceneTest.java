package com.meituan.qcs.r.android.order;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.at;
import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.meituan.qcs.android.navi.NaviConfig;
import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.order.goingorder.manager.GoingOrderManager;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.home.mainpage.OrderDetailNavigator;
import com.meituan.qcs.r.android.ui.onroad.activity.NewOnroadActivity;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.qcs.r.module.xvoice.XVoiceManager;
import com.meituan.qcs.r.module.xvoice.facade.XVoiceConfig;
import com.meituan.qcs.r.module.xvoice.facade.XVoiceFacade;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Proxy;

import qcs.safety.android.scene.detect.facade.SafetySceneDetector;
import qcs.safety.android.sensor.collector.QssService;

/**
 * The trip's status changes reach the safety scene: an accepted trip is watched, the phone held to
 * the ear (proximity near) is reported to the backend with the trip's order id, and a cancelled trip
 * is watched no longer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TripSafetySceneTest {

    @After
    public void tearDown() {
        XVoiceManager.getInstance().release();
    }

    @Test
    public void acceptedTripIsWatchedUntilCancelled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(proximity).setMaximumRange(5f);
        shadowOf(sensors).addSensor(proximity);
        // The host binds the sensor collector service (a local bound service) to whoever asks.
        Intent bindIntent = new Intent(app, QssService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bindIntent,
                new ComponentName(app, QssService.class), Robolectric.setupService(QssService.class).onBind(bindIntent));
        // As the app starts the voice module: the config answers a text for each question.
        XVoiceConfig config = (XVoiceConfig) Proxy.newProxyInstance(XVoiceConfig.class.getClassLoader(),
                new Class[]{XVoiceConfig.class}, (proxy, method, args) -> method.getReturnType() == int.class ? 1 : "driver-21");
        XVoiceManager.getInstance().init(RuntimeEnvironment.getApplication(), config, null);
        XVoiceFacade.setWorking(true);
        SafetySceneDetector detector = SafetySceneDetector.getInstance();

        String orderId = DriverTestSupport.acceptedOrder(21, "token-scene-21");
        NaviConfig.init(true);
        LocationUtils.updateLocation(at(39.900, 116.400));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        OrderDetailNavigator.open(home, orderId, null);
        Intent trip = shadowOf(home).getNextStartedActivity();
        Robolectric.buildActivity(NewOnroadActivity.class, trip).setup();
        await(() -> orderId.equals(detector.getOrderId()));
        assertEquals(orderId, detector.getOrderId());

        BackendStore.Driver driver = DriverBackend.get().store().driverFor("token-scene-21");
        await(() -> {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(proximity)
                    .setTimestamp(System.nanoTime()).setValues(new float[]{0f}).build());
            return !driver.scenes.isEmpty();
        });
        assertEquals(orderId, driver.scenes.get(0)[0]);

        // The passenger cancels; the trip refreshes its order, as its stages do after each step.
        DriverBackend.get().cancelOrder(orderId, false);
        GoingOrderManager.getInstance().refresh(orderId);
        await(() -> detector.getOrderId() == null);
        assertNull(detector.getOrderId());
    }
}

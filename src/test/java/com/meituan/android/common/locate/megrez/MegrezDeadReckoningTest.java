package com.meituan.android.common.locate.megrez;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Looper;

import com.meituan.android.common.locate.megrez.library.Engine;
import com.meituan.android.common.locate.megrez.library.RequestConfig;
import com.meituan.android.common.locate.megrez.library.SensorAPI;
import com.meituan.android.common.locate.megrez.library.gps.PassiveGpsLocProvider;
import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.android.common.locate.megrez.library.request.RequestListener;
import com.meituan.android.common.locate.megrez.library.request.RequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MegrezDeadReckoningTest {

    @Test
    public void engineRunsOnlyWhileGpsIsLost() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((Application) context).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowSensorManager sm = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        sm.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        sm.addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        Engine.init(context, Looper.getMainLooper());
        PassiveGpsLocProvider.init(context, Looper.getMainLooper());

        RequestManager manager = new RequestManager();
        RequestConfig config = new RequestConfig(true, 1000L, null);
        manager.add(config, new RequestListener() {
            @Override
            public void onDataReceive(InertialLocation location) {
            }

            @Override
            public void onInnerErrorHappend(int error) {
            }
        });
        assertFalse(Engine.getInstance().isEngineStarted());

        Location gps = new Location("gps");
        gps.setLatitude(39.9);
        gps.setLongitude(116.4);
        gps.setBearing(90f);
        gps.setSpeed(10f);
        PassiveGpsLocProvider provider = PassiveGpsLocProvider.getInstance();
        gps.setAccuracy(5f);
        gps.setTime(System.currentTimeMillis());
        gps.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf((android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(gps);
        shadowOf(Looper.getMainLooper()).idle();
        provider.notifyGpsSignalLost(gps);
        assertTrue(Engine.getInstance().isEngineStarted());
        assertFalse(sm.getListeners().isEmpty());

        provider.notifyGpsSignalGot();
        assertFalse(Engine.getInstance().isEngineStarted());
    }

    @Test
    public void stopEndsTheInertialSessionThatStartBegan() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowSensorManager sm = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        sm.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        sm.addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        Engine.init(context, Looper.getMainLooper());
        // the native library is absent here, so the instance that init would publish is set directly
        java.lang.reflect.Field instance = SensorAPI.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, new SensorAPI());
        MegrezSwitch.setOpen(true);

        Location gps = new Location("gps");
        gps.setLatitude(39.9);
        gps.setLongitude(116.4);
        assertTrue(MegrezManager.start(gps, 0.0, 1));
        assertTrue(Engine.getInstance().isEngineStarted());

        MegrezManager.stop("gps");
        assertFalse(Engine.getInstance().isEngineStarted());
    }
}

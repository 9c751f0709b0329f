package qcs.safety.android.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipFile;

import qcs.safety.android.sensor.collector.QssService;
import qcs.safety.android.sensor.facade.AppInfo;
import qcs.safety.android.sensor.facade.SensorCallbacks;
import qcs.safety.android.sensor.facade.SensorEngineImpl;
import qcs.safety.android.sensor.model.QssEvent;

/**
 * A trip's accelerometer data goes through the sensor facade, the bound collector service and the
 * file cache, and is fished back as a zip for the trip's time range.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SensorDataCacheTest {

    @Test
    public void sensorDataIsCachedAndFishedBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSm = shadowOf(sm);
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowSm.addSensor(acc);

        // The collector service is a bound local service: hand its binder to bindService.
        QssService service = Robolectric.setupService(QssService.class);
        Intent bindIntent = new Intent(app, QssService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bindIntent,
                new ComponentName(app, QssService.class), service.onBind(bindIntent));

        SensorEngineImpl engine = new SensorEngineImpl();
        engine.init3(app, new TestAppInfo());

        long tripStart = System.currentTimeMillis() - 1000;
        CountDownLatch registered = new CountDownLatch(1);
        CountDownLatch delivered = new CountDownLatch(1);
        AtomicInteger registerCode = new AtomicInteger(-100);
        SensorCallbacks.SensorEventListener2 listener = new SensorCallbacks.SensorEventListener2() {
            @Override
            public void onSensorChanged(int type, Sensor sensor) {
            }

            @Override
            public void onEvent(QssEvent event) {
                delivered.countDown();
            }
        };
        engine.registerSensorListener(Sensor.TYPE_ACCELEROMETER, 20, true, listener,
                (code, maxCount, message) -> {
                    registerCode.set(maxCount);
                    registered.countDown();
                });
        waitFor(registered);
        assertEquals(0, registerCode.get());

        for (int i = 0; i < 3; i++) {
            shadowSm.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(acc).setTimestamp(System.nanoTime())
                    .setValues(new float[]{0.1f, 9.8f, 0.2f + i}).build());
            Thread.sleep(50);
        }
        waitFor(delivered);

        // The last user leaves: what is buffered is flushed to the cache file.
        engine.registerListener(Sensor.TYPE_ACCELEROMETER, listener);
        Thread.sleep(500);

        CountDownLatch fished = new CountDownLatch(1);
        AtomicInteger fishCode = new AtomicInteger(-1);
        AtomicReference<List<File>> fishedFiles = new AtomicReference<>();
        engine.fishData((catchId, code, message, files) -> {
            fishCode.set(code);
            fishedFiles.set(files);
            fished.countDown();
        }, tripStart, System.currentTimeMillis() + 1000, 1);
        assertTrue(fished.await(10, TimeUnit.SECONDS));

        assertEquals(0, fishCode.get());
        File zip = fishedFiles.get().get(0);
        assertTrue(zip.length() > 0);
        try (ZipFile zipFile = new ZipFile(zip)) {
            assertTrue(zipFile.entries().hasMoreElements());
            assertNotNull(zipFile.entries().nextElement());
        }
    }

    private static void waitFor(CountDownLatch latch) throws InterruptedException {
        for (int i = 0; i < 100 && latch.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(0, latch.getCount());
    }

    private static class TestAppInfo implements AppInfo {
        public String getAppId() { return "driver"; }
        public String getChannel() { return "test"; }
        public String getUuid() { return "uuid-1"; }
        public String getUserId() { return "42"; }
        public String getAppVersion() { return "1.0"; }
        public boolean isDebug() { return true; }
    }
}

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
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import qcs.safety.android.sensor.base.horn.QssHornConfigManager;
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

    @Before
    public void setUp() throws Exception {
        StaticState.reset();
    }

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
        CountDownLatch release = new CountDownLatch(1);
        AtomicInteger registerCode = new AtomicInteger(-100);
        SensorCallbacks.SensorEventListener2 listener = new SensorCallbacks.SensorEventListener2() {
            @Override
            public void onSensorChanged(int type, Sensor sensor) {
            }

            @Override
            public void onEvent(QssEvent event) {
                delivered.countDown();
                try {
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        };
        engine.registerSensorListener(Sensor.TYPE_ACCELEROMETER, 20, true, listener,
                (code, maxCount, message) -> {
                    registerCode.set(maxCount);
                    registered.countDown();
                });
        waitFor(registered);
        assertEquals(0, registerCode.get());

        // The framework refills one event object with each new reading, here while the pool is
        // still at the first one: the cache keeps the reading as it was delivered.
        SensorEvent reused = SensorEventBuilder.newBuilder().setSensor(acc).setTimestamp(System.nanoTime())
                .setValues(new float[]{1.5f, 9.8f, 0.2f}).build();
        shadowSm.sendSensorEventToListeners(reused);
        waitFor(delivered);
        reused.values[2] = 5.5f;
        release.countDown();
        Thread.sleep(50);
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
            StringBuilder cached = new StringBuilder();
            for (ZipEntry entry : Collections.list(zipFile.entries())) {
                cached.append(new String(zipFile.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8));
            }
            assertTrue(cached.toString(), cached.toString().contains("1.5, 9.8, 0.2"));
        }
    }

    @Test
    public void storedConfigWithOnlySamplingKeepsDataDefaults() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("horn_cache", Context.MODE_PRIVATE).edit()
                .putString("qcs_safety_sensor_sdk", "{\"sensor_sampling\": {\"minSampling\": 80}}").commit();

        new SensorEngineImpl().init3(app, new TestAppInfo());

        assertEquals(80, QssHornConfigManager.getConfig().sensorSampling.minSampling);
        assertEquals(1200, QssHornConfigManager.getConfig().sensorDataConfig.flushThreshold);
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

    /**
     * The sensor and scene code keeps process-wide singletons (one per app process). Robolectric runs
     * every test in a fresh Application but in the same class loader, so each test that drives them
     * starts by putting them back to the state of a newly started process.
     */
    public static final class StaticState {

        private StaticState() {
        }

        public static void reset() throws Exception {
            Object collector = staticField("qcs.safety.android.sensor.collector.SensorCollectorManager$InstanceHolder", "INSTANCE");
            set(collector, "appContext", null);
            set(collector, "service", null);
            set(collector, "connection", null);
            set(collector, "callback", null);
            set(collector, "bound", false);
            set(collector, "handlerReady", false);
            clear(get(collector, "queuedSensors"));
            clear(get(collector, "usedSensors"));

            Object facade = staticField("qcs.safety.android.sensor.facade.SensorFacade$InstanceHolder", "INSTANCE");
            set(facade, "engine", Class.forName("qcs.safety.android.sensor.facade.SensorEngineImpl").getDeclaredConstructor().newInstance());
            setStatic("qcs.safety.android.sensor.base.horn.QssHornConfigManager", "initState", 0);

            setStatic("qcs.safety.android.scene.detect.base.HornConfigManager", "initialized", false);
            Object detector = staticField("qcs.safety.android.scene.detect.facade.SafetySceneDetector", "INSTANCE");
            set(detector, "initialized", false);
            set(detector, "working", false);
            clear(get(detector, "patterns"));
            Object alita = staticField("qcs.safety.android.scene.detect.logic.func.alita.AlitaManager", "INSTANCE");
            set(alita, "running", false);
            clear(get(alita, "autoRunListeners"));
            clear(get(alita, "scenes"));
            Object sensorHandler = staticField("qcs.safety.android.scene.detect.sensor.SensorHandlerImpl$SensorHandlerHolder", "instance");
            clear(get(sensorHandler, "sensorListeners"));
            Object monitor = staticField("qcs.safety.android.scene.detect.data.appstate.AppStateMonitor", "INSTANCE");
            set(monitor, "application", null);
            set(monitor, "startedActivities", 0);
            Object fisher = staticField("qcs.safety.android.scene.detect.logic.func.uploader.DataFisher$InstanceHolder", "INSTANCE");
            set(fisher, "started", false);
        }

        private static Field field(Class<?> type, String name) throws NoSuchFieldException {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        }

        private static Object staticField(String className, String name) throws Exception {
            return field(Class.forName(className), name).get(null);
        }

        private static void setStatic(String className, String name, Object value) throws Exception {
            field(Class.forName(className), name).set(null, value);
        }

        private static Object get(Object target, String name) throws Exception {
            return field(target.getClass(), name).get(target);
        }

        private static void set(Object target, String name, Object value) throws Exception {
            field(target.getClass(), name).set(target, value);
        }

        private static void clear(Object container) {
            if (container instanceof Collection) {
                ((Collection<?>) container).clear();
            } else if (container instanceof Map) {
                ((Map<?, ?>) container).clear();
            } else if (container instanceof android.util.SparseArray) {
                ((android.util.SparseArray<?>) container).clear();
            }
        }
    }
}

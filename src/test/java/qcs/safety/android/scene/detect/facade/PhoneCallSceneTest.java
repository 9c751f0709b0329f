package qcs.safety.android.scene.detect.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import qcs.safety.android.scene.detect.logic.func.alita.bean.AlitaResult;
import qcs.safety.android.sensor.collector.QssService;

/**
 * With scene detection working, the proximity sensor going near (phone held to the ear) is
 * reported as the hand-held phone-call scene.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneCallSceneTest {

    @Before
    public void setUp() throws Exception {
        qcs.safety.android.sensor.SensorDataCacheTest.StaticState.reset();
    }

    @Test
    public void proximityNearIsDetectedAsPhoneCallScene() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSm = shadowOf(sm);
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(proximity).setMaximumRange(5f);
        shadowSm.addSensor(proximity);
        QssService service = Robolectric.setupService(QssService.class);
        Intent bindIntent = new Intent(app, QssService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bindIntent,
                new ComponentName(app, QssService.class), service.onBind(bindIntent));

        SafetySceneDetector detector = SafetySceneDetector.getInstance();
        detector.init(app, new ISafetySceneDetectEnv() {
            public String userId() { return "42"; }
            public String appVersion() { return "1.0"; }
        });
        List<String> detected = new CopyOnWriteArrayList<>();
        detector.registerListener(1, (type, result) -> detected.add(type + ":"
                + ((AlitaResult.AlitaResultData.PhoneStateResult) result.data.detail).value));
        detector.startWork();
        idle(1000);

        shadowSm.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(proximity)
                .setTimestamp(System.nanoTime()).setValues(new float[]{0f}).build());
        for (int i = 0; i < 40 && detected.isEmpty(); i++) {
            idle(50);
        }
        detector.stopWork();

        assertTrue(detected.toString(), detected.contains(SafetySceneDetector.SCENE_PHONE_CALL + ":1"));
    }

    private static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Handles the phone-call scene: it forwards the algorithm's results for scene key 0 and adds
 * call-state reporting, a proximity-sensor event log and a telephony monitor. As in the app-state
 * pattern, each auto-run state change registers this object for its scene key. start stores the
 * callback, registers a proximity listener with the configured delay and starts telephony
 * monitoring; stop undoes each step and drops the scene registration. When a successful result
 * carries a phone-state detail, onSuccess also reports it with the current call state.
 */
package qcs.safety.android.scene.detect.logic.bussiness;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import qcs.safety.android.scene.detect.base.HornConfigManager;
import qcs.safety.android.scene.detect.base.report.CarrierReporter;
import qcs.safety.android.scene.detect.data.telephony.TelephonyMonitor;
import qcs.safety.android.scene.detect.logic.func.alita.AlitaAutoRunStateObserver;
import qcs.safety.android.scene.detect.logic.func.alita.AlitaManager;
import qcs.safety.android.scene.detect.logic.func.alita.bean.AlitaResult;
import qcs.safety.android.scene.detect.logic.func.alita.utils.AlitaSceneKeys;
import qcs.safety.android.scene.detect.sensor.SensorDataCallback;
import qcs.safety.android.scene.detect.sensor.SensorHandlerImpl;

/**
 * 手持电话场景
 */
public class PhoneCallBizPattern extends BaseBizPattern implements AlitaAutoRunStateObserver.OnStateChangedListener {

    /**
     * Created once in the constructor and started and stopped together with the pattern.
     */
    private final TelephonyMonitor telephonyMonitor;

    /**
     * Holds the registered listener so stop can unregister that exact instance; null when not
     * registered.
     */
    private SensorDataCallback.OnProximityChangedListener proximityListener;

    public PhoneCallBizPattern(int sceneType, @NonNull Context context) {
        super(sceneType);

        // Runs on every engine state change and registers scene key 0 each time.
        AlitaManager.getInstance().addAutoRunStateListener(this::onAlitaStateChanged);

        this.telephonyMonitor = new TelephonyMonitor(context);
    }

    private void onAlitaStateChanged(boolean running) {
        AlitaManager.getInstance().registerScene(AlitaSceneKeys.getSceneKey(0), this);
    }

    @Override
    public void start(@NonNull IBizCallback callback) {
        super.start(callback);
        // The sensor and telephony work below runs even when the base class skipped the callback
        // because the scene is disabled.
        SensorHandlerImpl.getInstance().registerProximityEvent(
                HornConfigManager.getConfig().phoneCallScene.proximityDelay,
                proximityListener = PhoneCallBizPattern::onProximityChanged);
        telephonyMonitor.start();
    }

    private static void onProximityChanged(float distance, boolean near) {
        // Writes one of two event names depending on whether the sensor reports near; the distance
        // value is not used.
        AlitaManager.getInstance().writeLxEvent("MC",
                near ? "b_ssd_proximityState_true" : "b_ssd_proximityState_false",
                null, null, "qcs", true
        );
    }

    @Override
    public void stop() {
        super.stop();
        if (proximityListener != null) {
            SensorHandlerImpl.getInstance().unregisterProximityEvent(proximityListener);
            // Cleared so that a second stop does not unregister again.
            proximityListener = null;
        }
        AlitaManager.getInstance().unregisterScene(AlitaSceneKeys.getSceneKey(0));
        telephonyMonitor.stop();
    }

    @Override
    public void onSuccess(@NonNull String sceneKey, @Nullable AlitaResult algoResult) {
        if (callback != null) {
            // The raw result is delivered first; the extra report below fires only for a
            // phone-state detail and only when a callback is set.
            callback.onResult(sceneType, algoResult);
            if (algoResult != null
                    && algoResult.data != null
                    && algoResult.data.detail != null
                    && algoResult.data.detail instanceof AlitaResult.AlitaResultData.PhoneStateResult) {
                int triggeredSensor = -1;
                if (telephonyMonitor != null) {
                    // The call state is read when the result arrives, not when the algorithm took
                    // its input.
                    triggeredSensor = telephonyMonitor.getCallState();
                }
                CarrierReporter.reportAlitaWithPhoneState(triggeredSensor,
                        ((AlitaResult.AlitaResultData.PhoneStateResult) algoResult.data.detail).value);
            }
        }
    }

    @Override
    public void onFailed(@NonNull String sceneKey, @Nullable Exception e) {
        if (callback != null) {
            // Failures reach the consumer as a null result.
            callback.onResult(sceneType, null);
        }
    }


}

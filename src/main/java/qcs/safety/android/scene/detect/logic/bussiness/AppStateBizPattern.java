/*
 * Forwards this scene's algorithm results to the business callback and, while started, logs an
 * event each time the app moves to the foreground or background. The constructor subscribes to the
 * algorithm engine's auto-run state, and each state change registers this object as the handler
 * for scene key 1, so onSuccess and onFailed route results to whatever callback start stored.
 * start and stop set and clear the callback through the base class, then post the app-state
 * listener's registration or removal to the main thread. stop also drops the scene registration at
 * once, on the calling thread.
 */
package qcs.safety.android.scene.detect.logic.bussiness;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.logger.QcsLogger;

import qcs.safety.android.scene.detect.data.appstate.AppStateMonitor;
import qcs.safety.android.scene.detect.data.appstate.IAppStateChangedListener;
import qcs.safety.android.scene.detect.logic.func.alita.AlitaAutoRunStateObserver;
import qcs.safety.android.scene.detect.logic.func.alita.AlitaManager;
import qcs.safety.android.scene.detect.logic.func.alita.bean.AlitaResult;
import qcs.safety.android.scene.detect.logic.func.alita.utils.AlitaSceneKeys;

/**
 * App切换到前台、后台监听
 */
public class AppStateBizPattern extends BaseBizPattern implements AlitaAutoRunStateObserver.OnStateChangedListener {

    private static final String TAG = "[SSD]" + AppStateBizPattern.class.getSimpleName();

    /**
     * Bound to the main looper, so register and unregister both run on the main thread in the
     * order start and stop posted them. A stop that follows a start therefore always removes the
     * listener after it was added.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Kept so that unregister passes the monitor the same instance that register gave it; null
     * until the first posted registration has run.
     */
    private IAppStateChangedListener appStateListener;

    public AppStateBizPattern(int sceneType) {
        super(sceneType);
        // The method reference runs on every auto-run state change reported by the engine.
        AlitaManager.getInstance().addAutoRunStateListener(this::onAlitaStateChanged);
    }

    private void onAlitaStateChanged(boolean running) {
        // Registers whatever the running flag is, so each state change registers scene key 1 again
        // with this object.
        AlitaManager.getInstance().registerScene(AlitaSceneKeys.getSceneKey(1), this);
    }

    @Override
    public void start(@NonNull IBizCallback callback) {
        super.start(callback);
        // Posted whether or not the base class accepted the callback, so the app-state events are
        // logged even for a scene the switch turned off.
        mainHandler.post(this::startMonitoring);
    }

    private void startMonitoring() {
        registerAppStateListener();
    }

    @Override
    public void stop() {
        super.stop();
        mainHandler.post(this::stopMonitoring);
        // Removing the scene happens right away, while the listener removal above waits in the
        // main-thread queue.
        AlitaManager.getInstance().unregisterScene(AlitaSceneKeys.getSceneKey(1));
    }

    private void stopMonitoring() {
        unregisterAppStateListener();
    }

    @Override
    public void onSuccess(@NonNull String sceneKey, @Nullable AlitaResult algoResult) {
        // callback is null before start, after stop, or when the base class skipped start because
        // the scene is switched off; results are then discarded.
        if (callback != null) {
            callback.onResult(sceneType, algoResult);
        }
    }

    @Override
    public void onFailed(@NonNull String sceneKey, @Nullable Exception e) {
        /*
         *对于场景算法的返回值做统一答复，
         */
        if (callback != null) {
            // A failure reaches the consumer as a null result for the same sceneType, so it needs
            // no separate error path.
            callback.onResult(sceneType, null);
        }
    }


    /**
     * 注册监听App的前台后台状态
     */
    private void registerAppStateListener() {
        // A new anonymous listener is built on each start; its two methods only write the engine's
        // event log.
        this.appStateListener = new IAppStateChangedListener() {
            @Override
            public void appToForeground() {
                QcsLogger.info(TAG, "received notification: app comes to foreground, write Lx event.");
                AlitaManager.getInstance().writeLxEvent("MC",
                        "b_ssd_enterForeground",
                        null, null, "qcs", true);
            }

            @Override
            public void appToBackground() {
                QcsLogger.info(TAG, "received notification: app goes to background, write Lx event.");
                AlitaManager.getInstance().writeLxEvent("MC",
                        "b_ssd_enterBackground",
                        null, null, "qcs", true);
            }
        };
        AppStateMonitor appStateMonitor = AppStateMonitor.getInstance();
        appStateMonitor.registerListener(appStateListener);
    }

    private void unregisterAppStateListener() {
        // Null when stop runs before any start has been processed on the main thread.
        if (appStateListener != null) {
            AppStateMonitor.getInstance().unregisterListener(appStateListener);
        }
    }

}

// Stand-in for the on-device scene model (the Alita engine, absent here): scenes are estimated
// plainly from the tracked events (proximity near, foreground/background) instead of a model.
package qcs.safety.android.scene.detect.logic.func.alita;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.logger.QcsLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import qcs.safety.android.scene.detect.logic.func.alita.bean.AlitaResult;
import qcs.safety.android.scene.detect.logic.func.alita.utils.AlitaSceneKeys;

/**
 * 场景算法入口：业务写入埋点事件，运行中时按事件更新对应场景的状态并回调注册的场景监听。
 * 手持打电话场景看距离传感器的靠近事件，前后台场景看进入前台/后台事件。
 */
public class AlitaManager {

    private static final String TAG = "[SSD]AlitaManager";

    public static final String BID_PROXIMITY_NEAR = "b_ssd_proximityState_true";
    public static final String BID_FOREGROUND = "b_ssd_enterForeground";
    public static final String BID_BACKGROUND = "b_ssd_enterBackground";

    private static final AlitaManager INSTANCE = new AlitaManager();

    private final CopyOnWriteArrayList<AlitaAutoRunStateObserver.OnAutoRunStateListener> autoRunListeners =
            new CopyOnWriteArrayList<>();
    private final Map<String, AlitaAutoRunStateObserver.OnStateChangedListener> scenes = new ConcurrentHashMap<>();
    private volatile boolean running;

    public static AlitaManager getInstance() {
        return INSTANCE;
    }

    public void addAutoRunStateListener(@NonNull AlitaAutoRunStateObserver.OnAutoRunStateListener listener) {
        autoRunListeners.add(listener);
        if (running) {
            listener.onAutoRunStateChanged(true);
        }
    }

    /**
     * 开始自动运行：通知监听者，它们随之注册场景
     */
    public void start() {
        if (running) {
            return;
        }
        running = true;
        for (AlitaAutoRunStateObserver.OnAutoRunStateListener listener : autoRunListeners) {
            listener.onAutoRunStateChanged(true);
        }
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        for (AlitaAutoRunStateObserver.OnAutoRunStateListener listener : autoRunListeners) {
            listener.onAutoRunStateChanged(false);
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void registerScene(@NonNull String sceneKey, @NonNull AlitaAutoRunStateObserver.OnStateChangedListener listener) {
        scenes.put(sceneKey, listener);
    }

    public void unregisterScene(@NonNull String sceneKey) {
        scenes.remove(sceneKey);
    }

    /**
     * 写入一条埋点事件（category 如 "MC"，bid 为事件名）；运行中且有对应场景时产生场景结果
     */
    public void writeLxEvent(String category, String bid, @Nullable Map<String, Object> valLab,
                             @Nullable String cid, String channel, boolean realtime) {
        QcsLogger.debug(TAG, "writeLxEvent: " + category + "/" + bid + " channel=" + channel);
        if (!running || bid == null) {
            return;
        }
        if (BID_PROXIMITY_NEAR.equals(bid)) {
            deliver(AlitaSceneKeys.PHONE_CALL, new AlitaResult.AlitaResultData.PhoneStateResult(1));
        } else if (BID_FOREGROUND.equals(bid) || BID_BACKGROUND.equals(bid)) {
            deliver(AlitaSceneKeys.APP_STATE, new AlitaResult.AlitaResultData.AppStateResult(
                    BID_FOREGROUND.equals(bid) ? 1 : 0));
        }
    }

    private void deliver(String sceneKey, Object detail) {
        AlitaAutoRunStateObserver.OnStateChangedListener listener = scenes.get(sceneKey);
        if (listener == null) {
            return;
        }
        try {
            listener.onSuccess(sceneKey, new AlitaResult(sceneKey, detail));
        } catch (RuntimeException e) {
            listener.onFailed(sceneKey, e);
        }
    }
}

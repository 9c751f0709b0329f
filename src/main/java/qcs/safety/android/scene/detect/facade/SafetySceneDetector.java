package qcs.safety.android.scene.detect.facade;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.dianping.nvnetwork.NVNetworkService;

import qcs.safety.android.scene.detect.base.HornConfigManager;
import qcs.safety.android.scene.detect.base.mss.MssUploader;
import qcs.safety.android.scene.detect.data.appstate.AppStateMonitor;
import qcs.safety.android.scene.detect.env.SceneDetectEnv;
import qcs.safety.android.scene.detect.logic.bussiness.AppStateBizPattern;
import qcs.safety.android.scene.detect.logic.bussiness.BaseBizPattern;
import qcs.safety.android.scene.detect.logic.bussiness.PhoneCallBizPattern;
import qcs.safety.android.scene.detect.logic.bussiness.SensorBizPattern;
import qcs.safety.android.scene.detect.logic.func.alita.AlitaManager;
import qcs.safety.android.scene.detect.logic.func.alita.bean.AlitaResult;
import qcs.safety.android.scene.detect.logic.func.uploader.DataFisher;
import qcs.safety.android.scene.detect.sensor.SensorHandlerImpl;

/**
 * 安全场景检测入口：init 后 startWork 启动各场景（手持打电话、玩手机、运动）与场景算法，
 * 检测结果交给按类型注册的监听。
 */
public class SafetySceneDetector {

    public static final int SCENE_MOTION = 2;
    public static final int SCENE_PLAY_PHONE = 4;
    public static final int SCENE_PHONE_CALL = 16;

    private static final SafetySceneDetector INSTANCE = new SafetySceneDetector();

    private final List<BaseBizPattern> patterns = new ArrayList<>();
    private final SparseArray<CopyOnWriteArrayList<OnDetectedListener>> listeners = new SparseArray<>();
    private volatile boolean detectEnabled = true;
    private volatile boolean working;
    private volatile String orderId;
    private boolean initialized;

    private final BaseBizPattern.IBizCallback bizCallback = this::onSceneResult;

    public static SafetySceneDetector getInstance() {
        return INSTANCE;
    }

    public synchronized void init(@NonNull Context context, @NonNull ISafetySceneDetectEnv env) {
        SceneDetectEnv.getInstance().setEnv(env);
        if (initialized) {
            return;
        }
        initialized = true;
        Context appContext = context.getApplicationContext();
        HornConfigManager.init(appContext, env.isDebug());
        if (appContext instanceof Application) {
            AppStateMonitor.getInstance().init((Application) appContext);
        }
        SensorHandlerImpl.getInstance().init(appContext);
        MssUploader.getInstance().setBaseUrl(NVNetworkService.backendUrl() + "/mss");
        DataFisher.getInstance().init(env, appContext);
        patterns.add(new PhoneCallBizPattern(SCENE_PHONE_CALL, appContext));
        patterns.add(new AppStateBizPattern(SCENE_PLAY_PHONE));
        patterns.add(new SensorBizPattern(SCENE_MOTION, appContext));
    }

    public synchronized void startWork() {
        if (!initialized || working) {
            return;
        }
        working = true;
        AlitaManager.getInstance().start();
        for (BaseBizPattern pattern : patterns) {
            pattern.start(bizCallback);
        }
    }

    public synchronized void stopWork() {
        if (!working) {
            return;
        }
        working = false;
        for (BaseBizPattern pattern : patterns) {
            pattern.stop();
        }
        AlitaManager.getInstance().stop();
    }

    public boolean isWorking() {
        return working;
    }

    /**
     * 关闭时仍然检测，但结果不交给监听
     */
    public void setDetectEnabled(boolean enabled) {
        this.detectEnabled = enabled;
    }

    public void setOrderId(@Nullable String orderId) {
        this.orderId = orderId;
    }

    @Nullable
    public String getOrderId() {
        return orderId;
    }

    public synchronized void registerListener(int type, @NonNull OnDetectedListener listener) {
        CopyOnWriteArrayList<OnDetectedListener> list = listeners.get(type);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(type, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregisterListener(int type, @Nullable OnDetectedListener listener) {
        CopyOnWriteArrayList<OnDetectedListener> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    public synchronized void release() {
        stopWork();
        listeners.clear();
        orderId = null;
    }

    private void onSceneResult(int sceneType, @Nullable AlitaResult result) {
        if (!detectEnabled) {
            return;
        }
        List<OnDetectedListener> all = new ArrayList<>();
        synchronized (this) {
            for (int i = 0; i < listeners.size(); i++) {
                all.addAll(listeners.valueAt(i));
            }
        }
        for (OnDetectedListener listener : all) {
            listener.onDetected(sceneType, result);
        }
    }

    public interface OnDetectedListener {

        void onDetected(int safetySceneType, @Nullable AlitaResult alitaResult);
    }
}

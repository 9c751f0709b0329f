package qcs.safety.android.scene.detect.env;

import qcs.safety.android.scene.detect.facade.ISafetySceneDetectEnv;

/**
 * 场景检测的运行环境（接入方信息）
 */
public class SceneDetectEnv {

    private static final SceneDetectEnv INSTANCE = new SceneDetectEnv();

    private volatile ISafetySceneDetectEnv env;

    public static SceneDetectEnv getInstance() {
        return INSTANCE;
    }

    public void setEnv(ISafetySceneDetectEnv env) {
        this.env = env;
    }

    public ISafetySceneDetectEnv getEnv() {
        return env;
    }

    /**
     * 调试日志是否打开
     */
    public boolean isEnabled() {
        ISafetySceneDetectEnv current = env;
        return current != null && current.isDebug();
    }
}

package qcs.safety.android.scene.detect.facade;

/**
 * 由接入方提供的安全场景检测运行环境
 */
public interface ISafetySceneDetectEnv {

    String userId();

    String appVersion();

    default String appName() {
        return null;
    }

    default String channel() {
        return null;
    }

    default String cityId() {
        return null;
    }

    default String uuid() {
        return null;
    }

    default String deviceId() {
        return uuid();
    }

    /**
     * 调试模式：打开传感器 SDK 的日志
     */
    default boolean isDebug() {
        return false;
    }
}

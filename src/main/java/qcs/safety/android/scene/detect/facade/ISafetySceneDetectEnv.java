package qcs.safety.android.scene.detect.facade;

/**
 * 由接入方提供的安全场景检测运行环境
 */
public interface ISafetySceneDetectEnv {

    String userId();

    String appVersion();
}

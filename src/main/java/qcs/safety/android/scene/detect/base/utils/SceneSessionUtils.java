package qcs.safety.android.scene.detect.base.utils;

import java.util.UUID;

/**
 * 场景检测会话：每次开始检测生成新的会话 ID，日志据此串联
 */
public class SceneSessionUtils {

    private static volatile String session;

    public static String newSession() {
        session = UUID.randomUUID().toString();
        return session;
    }

    public static String currentSession() {
        return session;
    }
}

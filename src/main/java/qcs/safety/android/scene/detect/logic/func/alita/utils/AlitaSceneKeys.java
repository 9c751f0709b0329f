package qcs.safety.android.scene.detect.logic.func.alita.utils;

/**
 * 场景算法的场景名：0 手持打电话，1 App 前后台
 */
public class AlitaSceneKeys {

    public static final String PHONE_CALL = "qcs_ssd_phone_call";
    public static final String APP_STATE = "qcs_ssd_app_state";

    public static String getSceneKey(int index) {
        return index == 0 ? PHONE_CALL : APP_STATE;
    }
}

package qcs.safety.android.scene.detect.logic.func.alita.bean;

/**
 * 场景算法的结果：sceneKey 为场景，data.detail 为该场景的结果明细
 */
public class AlitaResult {

    public String sceneKey;
    public long time;
    public AlitaResultData data;

    public AlitaResult(String sceneKey, Object detail) {
        this.sceneKey = sceneKey;
        this.time = System.currentTimeMillis();
        this.data = new AlitaResultData();
        this.data.detail = detail;
    }

    public static class AlitaResultData {

        public Object detail;

        /**
         * 手持打电话：1 贴近耳边（距离传感器近），0 离开
         */
        public static class PhoneStateResult {
            public int value;

            public PhoneStateResult(int value) {
                this.value = value;
            }

            @Override
            public String toString() {
                return "PhoneStateResult{value=" + value + "}";
            }
        }

        /**
         * App 前后台：1 前台，0 后台
         */
        public static class AppStateResult {
            public int value;

            public AppStateResult(int value) {
                this.value = value;
            }

            @Override
            public String toString() {
                return "AppStateResult{value=" + value + "}";
            }
        }
    }

    @Override
    public String toString() {
        return "AlitaResult{sceneKey=" + sceneKey + ", detail=" + (data == null ? null : data.detail) + "}";
    }
}

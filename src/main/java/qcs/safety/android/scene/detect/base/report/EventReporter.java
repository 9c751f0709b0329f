package qcs.safety.android.scene.detect.base.report;

/**
 * 安全场景检测的计数与数值指标，经 carrier 通道记录
 */
public class EventReporter {

    private static final String LOG_TAG = "QCSSafetySceneMetric";

    public static void reportEvent(String name) {
        reportValue(name, 1L);
    }

    public static void reportValue(String name, long value) {
        com.meituan.qcs.carrier.CarrierLite.record(LOG_TAG, name, String.valueOf(value));
    }
}
